/*
 * Builds a suit summary for a given count, with each suit's ID, code and name taken from
 * CardConstants. The four public methods each fix one suit and pass through to one private switch.
 */
package com.example.veronica;

public class SuitSummaryFactory
{
	public static ISuitSummary getClubSuitSummary(int count)
	{
		return getSuitSummary(CardConstants.ID_CLUB, count);
	}
	
	public static ISuitSummary getDiamondSuitSummary(int count)
	{
		return getSuitSummary(CardConstants.ID_DIAMOND, count);
	}

	public static ISuitSummary getHeartSuitSummary(int count)
	{
		return getSuitSummary(CardConstants.ID_HEART, count);
	}

	public static ISuitSummary getSpadeSuitSummary(int count)
	{
		return getSuitSummary(CardConstants.ID_SPADE, count);
	}
	
	//
	// Factory
	//
	private static ISuitSummary getSuitSummary(int idSuit, int count)
	{
		switch(idSuit)
		{
		case CardConstants.ID_CLUB: return new SuitSummary(CardConstants.ID_CLUB, CardConstants.KODE_CLUB, CardConstants.NAMA_CLUB, count);
		case CardConstants.ID_DIAMOND: return new SuitSummary(CardConstants.ID_DIAMOND, CardConstants.KODE_DIAMOND, CardConstants.NAMA_DIAMOND, count);
		case CardConstants.ID_HEART: return new SuitSummary(CardConstants.ID_HEART, CardConstants.KODE_HEART, CardConstants.NAMA_HEART, count);
		case CardConstants.ID_SPADE: return new SuitSummary(CardConstants.ID_SPADE, CardConstants.KODE_SPADE, CardConstants.NAMA_SPADE, count);
		}
		return null;
	}
}
