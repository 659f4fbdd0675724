package com.example.xml;

/** Status 201 tercatat, 202 gagal. */
public class DepositUseFriendAccountResponse extends StatusResponse {
}
