/*
 * Marker interface without methods, implemented by TangkasClient2 and registrable in
 * RequestHandlerProvider.
 */
package com.example.inet;

public interface IRequestHandler {
}
