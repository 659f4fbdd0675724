/*
 * Declares an empty class with no fields or methods.
 */
package com.example.veronica;

public class DataKartuBesar {
}
