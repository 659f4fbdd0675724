/*
 * Draws cards for a big-or-small guessing round and keeps a row of six face-up cards, newest
 * first. generateOpenedCards fills the row with distinct cards, and each calculateJadi call draws
 * one new card, shifts it in at the front, pays the bet and updates the running takings and
 * payouts. Those two totals set the house margin, and the margin chooses which number range the
 * next card is drawn from. Results go into one shared ResultDoubleBet object that each call
 * overwrites.
 */
package com.example.veronica;

import java.util.Random;

public class FormulaDoubleBet
{
	public final static int BIG = 1;
	public final static int SMALL = 2;
	
	/**
	 * Row of face-up cards, index 0 newest; it holds nulls until generateOpenedCards or the first
	 * calculateJadi fills it.
	 */
	private Card[] m_openedCards = new Card[6];
	
	private CardUtil m_cardUtil = new CardUtil();
	private Random m_random = new Random();
	private CardGenerator m_cardgen = new CardGenerator();
	
	/**
	 * Running total of all stakes, used with m_paidOut to work out the kept percentage in
	 * calculateJadi.
	 */
	private long m_takenIn = 0;
	private long m_paidOut = 0;
	/**
	 * Percentage of takings the draw logic aims to keep; below it, the drawn card is taken from
	 * the side opposite the bet.
	 */
	private int m_targetMargin = 30;
	
	/**
	 * One result object reused by every calculateJadi call, so a reference held by a caller
	 * changes on the next bet.
	 */
	private ResultDoubleBet m_result = new ResultDoubleBet();
	
	/**
	 * Card pushed off the end of the row by the last draw, or null before any draw;
	 * getPreviousOpenedCards uses it to rebuild the earlier row.
	 */
	private Card m_tailCard = null;
	
	private int m_scoreWhenBet = 0;
	
	public Card[] getOpenedCards()
	{
		return this.m_openedCards;
	}

	public Card getCard1()
	{
		return this.m_openedCards[0];
	}

	public Card getCard2()
	{
		return this.m_openedCards[1];
	}

	public Card getCard3()
	{
		return this.m_openedCards[2];
	}

	public Card getCard4()
	{
		return this.m_openedCards[3];
	}

	public Card getCard5()
	{
		return this.m_openedCards[4];
	}

	public Card getCard6()
	{
		return this.m_openedCards[5];
	}

	/**
	 * An index outside 0..5 is caught and gives null instead of an exception.
	 */
	public Card getCard(int idx)
	{
		try
		{
			return this.m_openedCards[idx];
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	
	public Card getTailCard()
	{
		return this.m_tailCard;
	}
	
	public ResultDoubleBet getResult()
	{
		return this.m_result;
	}
	
	/**
	 * Retries each candidate that is already in the row, so the loop ends with six distinct cards;
	 * the duplicate check runs against the partly filled array.
	 */
	public void generateOpenedCards()
	{
		for(int i = 0; i < m_openedCards.length;)
		{
			Card card = this.m_cardgen.generateCardIncludeJoker();
			boolean isExist = this.m_cardUtil.containsCard(m_openedCards, card);
			if(!isExist)
			{
				this.m_openedCards[i] = card;
				i++;
			}
		}
	}
	
	public String toStringOpenedCards()
	{
		return this.m_cardUtil.arrayToString(this.m_openedCards);
	}
	
	/**
	 * Moves every card one slot toward the end, dropping the last into m_tailCard. For example,
	 * [A,B,C,D,E,F] with X becomes [X,A,B,C,D,E] with tail F.
	 */
	private void replaceFirst(Card card)
	{
		int openedLen = this.m_openedCards.length;
		this.m_tailCard = this.m_openedCards[openedLen - 1];

		for(int i = openedLen - 1; i >= 1;i--)
		{
			m_openedCards[i] = m_openedCards[i - 1];
		}
		this.m_openedCards[0] = card;
	}

	/**
	 * Undoes one shift: drops index 0, moves the rest left and appends the tail, so [X,A,B,C,D,E]
	 * with tail F gives [A,B,C,D,E,F]. Before any draw it returns the live row itself, not a copy.
	 */
	public Card[] getPreviousOpenedCards()
	{
		if(m_tailCard == null)
		{
			return this.m_openedCards;
		}
		Card[] prevOpenedCards = new Card[m_openedCards.length];
		int j = 0;
		for(int i = 1; i < m_openedCards.length; i++)
		{
			prevOpenedCards[j++] = this.m_openedCards[i];
		}
		prevOpenedCards[j] = this.m_tailCard;
		return prevOpenedCards;
	}

	public ResultDoubleBet calculateJadi(int betType, int amount)
	{
		if(betType != BIG && betType != SMALL)
		{
			throw new IllegalArgumentException("Type harus salah satu diantara besar dan kecil");
		}

		boolean isCardsValued = this.m_cardUtil.allHasValue(m_openedCards);
		if(!isCardsValued)
		{
			this.generateOpenedCards();
		}

		// Integer percentage kept: takings 1000 and payouts 800 give 20. With no takings yet it
		// stays 0.
		int margin = 0;
		if(this.m_takenIn > 0)
		{
			long winIn = this.m_takenIn - this.m_paidOut;
			margin = (int)(winIn * 100 / this.m_takenIn);
		}

		// Shortfall against the target: a margin of 20 gives 10, so the card comes from the losing
		// side. A margin of 40 gives 0, so it comes from the bet's own side plus 7. The first bet
		// starts at margin 0, shortfall 30.
		int fixed = margin - this.m_targetMargin;
		if(fixed >= 0)
		{
			fixed = 0;
		}
		else
		{
			fixed = Math.abs(fixed);
		}

		Card generatedCard = null;
		while(true)
		{
			int number = 0;
			if(fixed > 0)
			{
				if(betType == FormulaDoubleBet.BIG)
				{
					number = this.generateNomorKecil();
				}
				else
				{
					number = this.generateNomorBesar();
				}
			}
			else
			{
				if(betType == FormulaDoubleBet.BIG)
				{
					number = this.generateNomorBesarIncludeNetral();
				}
				else
				{
					number = this.generateNomorKecilIncludeNetral();
				}
			}
			
			// Joker numbers get their own generator calls; every other number is paired with a
			// random suit.
			if(number == CardConstants.NOMOR_JOKER_HITAM)
			{
				generatedCard = m_cardgen.generateJokerHitam();
			}
			else if(number == CardConstants.NOMOR_JOKER_MERAH)
			{
				generatedCard = m_cardgen.generateJokerMerah();
			}
			else
			{
				int suit = this.m_cardUtil.generateSuit();
				generatedCard = this.m_cardgen.generateCard(number, suit);
			}

			// Repeats the draw until the card is non-null and not already in the row, keeping the
			// row free of duplicates.
			if(generatedCard == null)
			{
				continue;
			}
			
			boolean cardExists = this.m_cardUtil.containsCard(this.m_openedCards, generatedCard);
			if(!cardExists)
			{
				break;
			}
		}

		this.replaceFirst(generatedCard);

		//
		// Calculate bet
		//
		int win = 0;
		int cardNumber = generatedCard.getNumber();
		// A 7 or either joker pays every bet; 1..6 pays only SMALL and 8..13 pays only BIG. A win
		// is twice the stake, so 50 on BIG with a 9 gives 100.
		if(cardNumber == 7 || cardNumber == CardConstants.NOMOR_JOKER_HITAM || cardNumber == CardConstants.NOMOR_JOKER_MERAH)
		{
			win = amount * 2;
		}
		else if(cardNumber >= 1 && cardNumber <= 6)
		{
			// small
			if(betType == SMALL)
			{
				win = amount * 2;
			}
		}
		else if(cardNumber >= 8 && cardNumber <= 13)
		{
			// big
			if(betType == BIG)
			{
				win = amount * 2;
			}
		}

		this.m_takenIn += amount;
		this.m_paidOut += win;

		this.m_result.setBetType(betType);
		this.m_result.setCard(generatedCard);
		this.m_result.setBet(amount);
		this.m_result.setWinBet(win);
		
		// Win type follows the card's side. For a 7 or a joker it echoes the bet's own type, and
		// any number not in 1..6 counts as BIG.
		if(cardNumber == 7 || cardNumber == CardConstants.NOMOR_JOKER_HITAM || cardNumber == CardConstants.NOMOR_JOKER_MERAH)
		{
			this.m_result.setWinType(betType);
		}
		else if(cardNumber >= 1 && cardNumber <= 6)
		{
			this.m_result.setWinType(SMALL);
		}
		else
		{
			this.m_result.setWinType(BIG);
		}

		return this.m_result;
	}
	
	private int generateNomorKecil()
	{
		// generate nomor 1, 2, 3, 4, 5, 6
		return this.m_random.nextInt(6) + 1;
	}

	private int generateNomorBesar()
	{
		// generate nomor: 8, 9, 10, 11, 12, 13
		return this.m_random.nextInt(6) + 8;
	}

	private int generateNomorKecilIncludeNetral()
	{
		// generate nomor: 1, 2, 3, 4, 5, 6, 7 (netral)
		return m_random.nextInt(7) + 1;
	}

	private int generateNomorBesarIncludeNetral()
	{
		// generate nomor: 7 (netral), 8, 9, 10, 11, 12, 13
		return m_random.nextInt(7) + 7;
	}
	
	/**
	 * Any value other than BIG or SMALL gives an empty string.
	 */
	public static String getTypeName(int type)
	{
		switch(type)
		{
		case BIG:
			return "BIG";
		case SMALL:
			return "SMALL";
		default:
			return "";
		}
	}

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	public int getScoreWhenBet()
	{
		return m_scoreWhenBet;
	}

	public void setScoreWhenBet(int scoreWhenBet)
	{
		this.m_scoreWhenBet = scoreWhenBet;
	}
}
