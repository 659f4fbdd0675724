/*
 * Declares read access to a suit's id and count.
 */
package com.example.veronica;

public interface ISuitSummary {
	int getId();

	int getCount();
}
