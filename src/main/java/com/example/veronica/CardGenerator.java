package com.example.veronica;

import java.util.Random;

/**
 * Builds cards either from a uniform draw over 54 values or from explicit values that are checked
 * first.
 */
public class CardGenerator {
	private Random m_random = new Random();

	public Card generateCardIncludeJoker() {
		int n = m_random.nextInt(54);
		if (n == 52) return generateJokerHitam();
		if (n == 53) return generateJokerMerah();
		// Values 0 to 51 map to number n%13+1 and suit n/13+1; for example, 27 gives number 2 and
		// suit 3.
		return new Card(n % 13 + 1, n / 13 + 1);
	}

	public Card generateJokerHitam() {
		return new Card(CardConstants.NOMOR_JOKER_HITAM, CardConstants.ID_SUIT_JOKER_HITAM);
	}

	public Card generateJokerMerah() {
		return new Card(CardConstants.NOMOR_JOKER_MERAH, CardConstants.ID_SUIT_JOKER_MERAH);
	}

	public Card generateCard(int number, int suit) {
		// Input outside the allowed range returns null instead of throwing.
		return number < 1 || number > 13 || suit < CardConstants.ID_CLUB || suit > CardConstants.ID_SPADE ? null : new Card(number, suit);
	}
}
