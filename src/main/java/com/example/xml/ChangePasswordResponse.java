package com.example.xml;

/** Status 201 berhasil, 202 gagal. */
public class ChangePasswordResponse extends StatusResponse {
}
