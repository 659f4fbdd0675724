/*
 * Represents a card as a number and a suit, compared by value. Joker numbers print under their
 * CardConstants names.
 */
package com.example.veronica;

public class Card {
	private int m_number;
	private int m_suit;

	public Card(int number, int suit) {
		m_number = number;
		m_suit = suit;
	}

	public int getNumber() {
		return m_number;
	}

	public int getSuit() {
		return m_suit;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Card && ((Card) o).m_number == m_number && ((Card) o).m_suit == m_suit;
	}

	@Override
	public int hashCode() {
		// Agrees with equals, since equal cards share both number and suit. For example, number 3
		// with suit 2 gives 26.
		return m_number * 8 + m_suit;
	}

	@Override
	public String toString() {
		if (m_number == CardConstants.NOMOR_JOKER_HITAM) return CardConstants.NAMA_JOKER_HITAM;
		if (m_number == CardConstants.NOMOR_JOKER_MERAH) return CardConstants.NAMA_JOKER_MERAH;
		// Other cards print their number followed by the first letter of their suit name.
		return m_number + CardConstants.getNamaSuit(m_suit).substring(0, 1);
	}
}
