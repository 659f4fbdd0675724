/*
 * Marker interface without methods; RequestHandlerProvider stores one when it is registered.
 */
package com.example.inet;

public interface ITransferDepositAntarPemainRequestHandler {
}
