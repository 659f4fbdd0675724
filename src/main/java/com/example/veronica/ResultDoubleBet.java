/*
 * Plain mutable holder for a bet type, card, bet, win bet and win type. Each field keeps 0 or null
 * until its setter runs, and the setters accept any value.
 */
package com.example.veronica;

public class ResultDoubleBet {
	private int m_betType;
	private Card m_card;
	private int m_bet;
	private int m_winBet;
	private int m_winType;

	public void setBetType(int betType) {
		m_betType = betType;
	}

	public void setCard(Card card) {
		m_card = card;
	}

	public void setBet(int bet) {
		m_bet = bet;
	}

	public void setWinBet(int winBet) {
		m_winBet = winBet;
	}

	public void setWinType(int winType) {
		m_winType = winType;
	}

	public int getBetType() {
		return m_betType;
	}

	public Card getCard() {
		return m_card;
	}

	public int getBet() {
		return m_bet;
	}

	public int getWinBet() {
		return m_winBet;
	}

	public int getWinType() {
		return m_winType;
	}
}
