/*
 * Holds one count for each of the four suits, so suit totals can be passed around as one value. It
 * can be filled through the constructor or the setters and read per suit or by suit ID.
 */
package com.example.veronica;

//
// Untuk mentransfer data jumlah masing2 suit
//
public class SuitCountData
{
	private int countClub, countDiamond, countHeart, countSpade;

	public SuitCountData()
	{}
	
	public SuitCountData(int countClub, int countDiamond, int countHeart, int countSpade)
	{
		this.countClub = countClub;
		this.countDiamond = countDiamond;
		this.countHeart = countHeart;
		this.countSpade = countSpade;
	}
	
	public void setCountClub(int countClub)
	{
		this.countClub = countClub;
	}
	
	public void setCountDiamond(int countDiamond)
	{
		this.countDiamond = countDiamond;
	}

	public void setCountHeart(int countHeart)
	{
		this.countHeart = countHeart;
	}

	public void setCountSpade(int countSpade)
	{
		this.countSpade = countSpade;
	}
	
	public int getCountClub()
	{
		return this.countClub;
	}
	
	public int getCountDiamond()
	{
		return this.countDiamond;
	}

	public int getCountHeart()
	{
		return this.countHeart;
	}

	public int getCountSpade()
	{
		return this.countSpade;
	}
	
	/**
	 * Maps a suit ID to its count; an ID outside the four suits gives 0.
	 */
	public int getCountSuit(int suit)
	{
		switch(suit)
		{
		case CardConstants.ID_CLUB:return getCountClub();
		case CardConstants.ID_DIAMOND:return getCountDiamond();
		case CardConstants.ID_HEART:return getCountHeart();
		case CardConstants.ID_SPADE:return getCountSpade();
		}
		return 0;
	}
	
	/**
	 * Largest of the four counts, with ties giving that shared value.
	 */
	public int getCountTerbanyak()
	{
		return Math.max(this.countClub, Math.max(this.countDiamond, Math.max(this.countHeart, this.countSpade)));
	}
}
