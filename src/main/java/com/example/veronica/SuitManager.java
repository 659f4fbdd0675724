/*
 * Counts how many of a fixed card array fall in each suit and returns those counts as summaries
 * sorted by count, as a SuitCountData or as a map by suit ID. createSummary stores a sorted list
 * in the instance. The "terbanyak" methods use the first entry of that list to pick out the cards
 * or numbers of the most common suit. buildSummary and getSummary recount each time without
 * touching the stored list.
 */
package com.example.veronica;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuitManager implements Comparator
{
	/**
	 * Filled only by createSummary, sorted from most to fewest cards. Each entry is a suit with at
	 * least one card.
	 */
	private LinkedList<ISuitSummary> m_listSuitSummary = new LinkedList<ISuitSummary>();
	private Card[] m_cards;
	
	public SuitManager(Card[] cards)
	{
		this.m_cards = cards;
	}
	
	public LinkedList<ISuitSummary> getListSuitSummary()
	{
		return this.m_listSuitSummary;
	}
	
	/**
	 * Null until createSummary has run, or when no card has one of the four suits.
	 */
	public ISuitSummary getSuitPalingBanyak()
	{
		return this.m_listSuitSummary.size() == 0? null : this.m_listSuitSummary.getFirst();
	}

	public ISuitSummary getSuitPalingSedikit()
	{
		return this.m_listSuitSummary.size() == 0? null : this.m_listSuitSummary.getLast();
	}
	
	/**
	 * Cards whose suit is not one of the four IDs are not counted. Entries are appended, so the
	 * methods below call this only while the list is empty.
	 */
	public void createSummary()
	{
		int[] nSuit = new int[4];
		for(int i = 0; i < m_cards.length; i++)
		{
			int idSuit = m_cards[i].getSuit();
			switch(idSuit)
			{
				case CardConstants.ID_CLUB: nSuit[0]++;break;
				case CardConstants.ID_DIAMOND: nSuit[1]++;break;
				case CardConstants.ID_HEART: nSuit[2]++;break;
				case CardConstants.ID_SPADE: nSuit[3]++;break;
			}
		}

		for(int k = 0; k < nSuit.length; k++)
		{
			if(nSuit[k] > 0)
			{
				switch(k)
				{
					case 0: this.m_listSuitSummary.add(SuitSummaryFactory.getClubSuitSummary(nSuit[k]));break;
					case 1: this.m_listSuitSummary.add(SuitSummaryFactory.getDiamondSuitSummary(nSuit[k]));break;
					case 2: this.m_listSuitSummary.add(SuitSummaryFactory.getHeartSuitSummary(nSuit[k]));break;
					case 3: this.m_listSuitSummary.add(SuitSummaryFactory.getSpadeSuitSummary(nSuit[k]));break;
				}
			}
		}
		
		// Collections.sort is stable, so suits with equal counts stay in club, diamond, heart,
		// spade order.
		Collections.sort(m_listSuitSummary, this);
	}
	
	/**
	 * Sorts by descending count: counts 3 and 1 give 1-3 = -2, so the 3 comes first. Objects that
	 * are not summaries compare equal.
	 */
	@Override
	public int compare(Object arg0, Object arg1)
	{
		int result = 0;
		if(arg0 instanceof ISuitSummary && arg1 instanceof ISuitSummary)
		{
			ISuitSummary o1 = (ISuitSummary)arg0;
			ISuitSummary o2 = (ISuitSummary)arg1;
			result = o2.getCount() - o1.getCount();
		}
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		return false;
	}

	/**
	 * Returns the cards of the top suit in array order. For suits C,H,H,S,C,D, clubs and hearts
	 * tie at 2, clubs sort first, and the two clubs are returned.
	 */
	public Card[] getCardsWithSameSuitTerbanyak()
	{
		ISuitSummary suit = getSuitPalingBanyak();

		if(suit == null)
		{
			createSummary();
			suit = getSuitPalingBanyak();
		}

		List<Card> sameSuitCards = new LinkedList<Card>();
		
		// Collect cards with same suit
		for(int i = 0; i < m_cards.length; i++)
		{
			Card card = m_cards[i];
			
			if(card.getSuit() == suit.getId())
			{
				sameSuitCards.add(card);
			}
		}
		
		Card[] result = new Card[sameSuitCards.size()];
		int j = 0;
		for(Card card : sameSuitCards)
		{
			result[j++] = card;
		}
		
		return result; 
	}
	
	/**
	 * Same selection as getCardsWithSameSuitTerbanyak, but gives the card numbers instead of the
	 * cards.
	 */
	public int[] getNomorWithSameSuitTerbanyak()
	{
		ISuitSummary suit = getSuitPalingBanyak();

		if(suit == null)
		{
			createSummary();
			suit = getSuitPalingBanyak();
		}

		List<Integer> sameSuitNomor = new LinkedList<Integer>();
		
		// Collect cards with same suit
		for(int i = 0; i < m_cards.length; i++)
		{
			Card card = m_cards[i];
			
			if(card.getSuit() == suit.getId())
			{
				sameSuitNomor.add(card.getNumber());
			}
		}
		
		int[] result = new int[sameSuitNomor.size()];
		int j = 0;
		for(Integer nomor : sameSuitNomor)
		{
			result[j++] = nomor;
		}
		
		return result; 
	}
	
	/**
	 * Counts afresh on each call, with no link to the stored summary list.
	 */
	public SuitCountData getSummary()
	{
		int[] nSuit = new int[4];
		for(int i = 0; i < m_cards.length; i++)
		{
			int idSuit = m_cards[i].getSuit();
			switch(idSuit)
			{
				case CardConstants.ID_CLUB: nSuit[0]++;break;
				case CardConstants.ID_DIAMOND: nSuit[1]++;break;
				case CardConstants.ID_HEART: nSuit[2]++;break;
				case CardConstants.ID_SPADE: nSuit[3]++;break;
			}
		}
		
		return new SuitCountData(nSuit[0], nSuit[1], nSuit[2], nSuit[3]);
	}
	
	/**
	 * Same counting and sorting as createSummary, but into a new list each call, so repeated calls
	 * never add up.
	 */
	public LinkedList<ISuitSummary> buildSummary()
	{
		LinkedList<ISuitSummary> result = new LinkedList<ISuitSummary>();
		
		int[] nSuit = new int[4];
		for(int i = 0; i < m_cards.length; i++)
		{
			int idSuit = m_cards[i].getSuit();
			switch(idSuit)
			{
				case CardConstants.ID_CLUB: nSuit[0]++;break;
				case CardConstants.ID_DIAMOND: nSuit[1]++;break;
				case CardConstants.ID_HEART: nSuit[2]++;break;
				case CardConstants.ID_SPADE: nSuit[3]++;break;
			}
		}

		for(int k = 0; k < nSuit.length; k++)
		{
			if(nSuit[k] > 0)
			{
				switch(k)
				{
					case 0: result.add(SuitSummaryFactory.getClubSuitSummary(nSuit[k]));break;
					case 1: result.add(SuitSummaryFactory.getDiamondSuitSummary(nSuit[k]));break;
					case 2: result.add(SuitSummaryFactory.getHeartSuitSummary(nSuit[k]));break;
					case 3: result.add(SuitSummaryFactory.getSpadeSuitSummary(nSuit[k]));break;
				}
			}
		}
		
		Collections.sort(result, this);

		return result;
	}

	/**
	 * Suits missing from the list stay 0; if an ID appears twice, the last entry's count wins.
	 */
	public SuitCountData convertToSuitCountData(List<ISuitSummary> listSuitSummary)
	{
		int nClub = 0;
		int nDiamond = 0;
		int nHeart = 0;
		int nSpade = 0;
		
		for(ISuitSummary suitSummary : listSuitSummary)
		{
			switch(suitSummary.getId())
			{
			case CardConstants.ID_CLUB: nClub = suitSummary.getCount(); break;
			case CardConstants.ID_DIAMOND: nDiamond = suitSummary.getCount(); break;
			case CardConstants.ID_HEART: nHeart = suitSummary.getCount(); break;
			case CardConstants.ID_SPADE: nSpade = suitSummary.getCount(); break;
			}
		}
		
		return new SuitCountData(nClub, nDiamond, nHeart, nSpade);
	}
	
	//
	// Membuat resume berupa map
	//
	public Map<Integer, ISuitSummary> buildSummaryAsMap()
	{
		Map<Integer, ISuitSummary> summary = new HashMap<Integer, ISuitSummary>();

		List<ISuitSummary> listSummary = this.buildSummary();
		for(ISuitSummary suitSummary : listSummary)
		{
			summary.put (suitSummary.getId(), suitSummary);
		}
		return summary;
	}
}
