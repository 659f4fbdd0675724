/*
 * Unit-checks the veronica classes: FormulaDoubleBet's card draws and BIG/SMALL payouts, which
 * depend on a running margin, SuitManager's per-suit summaries, and the lookups in CardConstants,
 * ClientConstants and ClientMemory. The formula tests repeat 300 to 400 fresh runs so that the
 * random draws cover both bet types and many cards.
 */
package com.example.veronica;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class VeronicaTest {
	private static final int B = FormulaDoubleBet.BIG, S = FormulaDoubleBet.SMALL;

	@Test
	public void generateOpenedCardsGivesSixDistinctCards() {
		for (int i = 0; i < 300; i++) {
			FormulaDoubleBet f = new FormulaDoubleBet();
			f.generateOpenedCards();
			HashSet<Card> set = new HashSet<Card>(Arrays.asList(f.getOpenedCards()));
			// Slots of the opened cards may be null. With null removed, exactly six distinct cards
			// must remain.
			set.remove(null);
			assertEquals(6, set.size());
		}
	}

	@Test
	public void belowMarginDrawsOppositeSideAndLoses() {
		for (int i = 0; i < 400; i++) {
			int type = i % 2 == 0 ? B : S;
			FormulaDoubleBet f = new FormulaDoubleBet();
			f.generateOpenedCards();
			Card[] old = f.getOpenedCards().clone();
			// On a fresh formula a bet of 50 is below the margin. The draw lands on the other
			// side, 1 to 6 for BIG and 8 to 13 for SMALL, is a card not already opened, becomes
			// card1, and pushes the old opened cards into previous.
			ResultDoubleBet r = f.calculateJadi(type, 50);
			int n = r.getCard().getNumber();
			assertTrue(type == B ? n >= 1 && n <= 6 : n >= 8 && n <= 13);
			assertFalse(Arrays.asList(old).contains(r.getCard()));
			assertSame(r.getCard(), f.getCard1());
			assertArrayEquals(old, f.getPreviousOpenedCards());
			assertEquals(0, r.getWinBet());
			assertEquals(type == B ? S : B, r.getWinType());
			assertEquals(type, r.getBetType());
			assertEquals(50, r.getBet());
		}
	}

	@Test
	public void atOrAboveMarginDrawsOwnSideOrSevenAndWins() {
		for (int i = 0; i < 400; i++) {
			int type = i % 2 == 0 ? B : S;
			FormulaDoubleBet f = new FormulaDoubleBet();
			// A first bet without generateOpenedCards still fills every opened slot.
			f.calculateJadi(type, 100);
			assertFalse(Arrays.asList(f.getOpenedCards()).contains(null));
			// a lost first bet leaves the margin at 100
			ResultDoubleBet r = f.calculateJadi(type, i % 4 < 2 ? 53 : 54);
			int n = r.getCard().getNumber();
			// Seven counts as a win for both sides: BIG wins on 7 to 13 and SMALL on 1 to 7, and a
			// win pays double the bet.
			assertTrue(type == B ? n >= 7 && n <= 13 : n >= 1 && n <= 7);
			assertEquals(2 * r.getBet(), r.getWinBet());
			assertEquals(type, r.getWinType());
			// a won stake of 53 leaves the margin at 30, of 54 at 29
			assertEquals(r.getBet() == 53 ? 20 : 0, f.calculateJadi(type, 10).getWinBet());
		}
	}

	@Test
	public void betTypes() {
		// A bet type other than BIG or SMALL, 0 here, throws. getTypeName gives an empty name for
		// an unknown type such as 3.
		assertThrows(IllegalArgumentException.class, () -> new FormulaDoubleBet().calculateJadi(0, 10));
		assertEquals("BIG", FormulaDoubleBet.getTypeName(B));
		assertEquals("SMALL", FormulaDoubleBet.getTypeName(S));
		assertEquals("", FormulaDoubleBet.getTypeName(3));
	}

	private static String ids(List<ISuitSummary> list) {
		String s = "";
		for (ISuitSummary x : list) s += x.getId() + ":" + x.getCount() + " ";
		return s;
	}

	@Test
	public void suitSummaryOrdersByCountAndSkipsEmptySuits() {
		Card[] cards = {new Card(3, 3), new Card(2, 1), new Card(9, 4), new Card(5, 3), new Card(11, 1),
				new Card(1, 4), new Card(53, 5), new Card(8, 3)};
		SuitManager m = new SuitManager(cards);
		assertArrayEquals(new int[] {3, 5, 8}, m.getNomorWithSameSuitTerbanyak());
		assertArrayEquals(new Card[] {cards[0], cards[3], cards[7]}, m.getCardsWithSameSuitTerbanyak());
		// Suit 3 has three cards (3, 5, 8), and suits 1 and 4 have two each, which come out in
		// ascending id here. Suit 2 has no cards and is left out.
		assertEquals("3:3 1:2 4:2 ", ids(m.getListSuitSummary()));
		assertEquals("3:3 1:2 4:2 ", ids(m.buildSummary()));
		SuitCountData d = m.getSummary(), e = m.convertToSuitCountData(m.buildSummary());
		// Indexed by suit id 0 to 5. The card with suit 5 is counted nowhere, so index 5 stays 0.
		int[] want = {0, 2, 0, 3, 2, 0};
		for (int s = 0; s < want.length; s++) {
			assertEquals(want[s], d.getCountSuit(s));
			assertEquals(want[s], e.getCountSuit(s));
		}
		assertEquals(3, d.getCountTerbanyak());
		Map<Integer, ISuitSummary> map = m.buildSummaryAsMap();
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3, 4)), map.keySet());
		assertEquals(3, map.get(3).getCount());
	}

	@Test
	public void cardConstantsLookups() {
		String[] nama = {"Club", "Diamond", "Heart", "Spade"};
		for (int i = 0; i < 4; i++) {
			// The code letters are given in mixed case, "c", "D", "h", "S", and each still maps to
			// 1 to 4.
			assertEquals(i + 1, CardConstants.getKodeSuit("cDhS".substring(i, i + 1)));
			assertEquals(nama[i], CardConstants.getNamaSuit(i + 1));
		}
		assertEquals(-1, CardConstants.getKodeSuit("J"));
		assertEquals("", CardConstants.getNamaSuit(CardConstants.ID_SUIT_JOKER_HITAM));
		assertArrayEquals(new int[] {1, 2, 3, 4}, CardConstants.getAllKodeSuit());
	}

	@Test
	public void clientConstantsByAddress() {
		String[] addr = {ClientConstants.ADDR_MMTANGKAS, ClientConstants.ADDR_368MM, ClientConstants.ADDR_TANGKASNET,
				ClientConstants.ADDR_88TANGKAS};
		String[] name = {"mm", "368", "tnet", "88"};
		for (int i = 0; i < 4; i++) {
			// The exe name is "update" plus the letter a to d, for example "updatea.exe" for the
			// first address.
			assertEquals("update" + "abcd".charAt(i) + ".exe", ClientConstants.getClientExeName(addr[i]));
			assertEquals(name[i], ClientConstants.getClientName(addr[i]));
		}
		assertNull(ClientConstants.getClientExeName(ClientConstants.ADDR_TANGKAS_KING));
		assertNull(ClientConstants.getClientName(ClientConstants.ADDR_TANGKAS_KING));
	}

	@Test
	public void clientMemoryBetsWrapAfterFour() {
		ClientMemory m = new ClientMemory();
		for (int b = 1; b <= 5; b++) m.addBet(b * 10);
		// The fifth bet overwrites slot 1, so 50 replaces 10. The total adds the four slots,
		// 50+20+30+40=140, not all five bets.
		assertArrayEquals(new int[] {50, 20, 30, 40}, new int[] {m.getBet1(), m.getBet2(), m.getBet3(), m.getBet4()});
		assertEquals(140, m.getTotalBet());
		assertEquals(50, m.getLastBet());
		m.resetBet();
		assertEquals(0, m.getTotalBet());
		m.addBet(7);
		// After resetBet the next bet goes into slot 1 again.
		assertEquals(7, m.getBet1());
	}

	@Test
	public void clientMemoryCredit() {
		ClientMemory m = new ClientMemory();
		m.setCredit(1000);
		m.addWinCredit(200);
		m.substractCredit(50);
		// 1000 + 200 - 50 = 1150.
		assertEquals(1150, m.getCredit());
		m.rememberTotalWinCredit(300);
		m.substractCredit(100);
		m.saveTotalWinCreditAsCreditNow();
		// 1450 is the 1150 held when 300 was remembered plus that 300, so the later subtraction of
		// 100 does not show in the saved credit.
		assertEquals(1450, m.getCredit());
	}
}
