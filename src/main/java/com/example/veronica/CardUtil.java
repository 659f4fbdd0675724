/*
 * Checks card arrays using value equality, prints them, and draws random suits from 1 to 4.
 */
package com.example.veronica;

import java.util.Arrays;
import java.util.Random;

public class CardUtil {
	private Random m_random = new Random();

	public boolean containsCard(Card[] cards, Card card) {
		return Arrays.asList(cards).contains(card);
	}

	public String arrayToString(Card[] cards) {
		return Arrays.toString(cards);
	}

	public boolean allHasValue(Card[] cards) {
		// Returns true only when no element is null.
		return !containsCard(cards, null);
	}

	public int generateSuit() {
		return m_random.nextInt(4) + 1;
	}
}
