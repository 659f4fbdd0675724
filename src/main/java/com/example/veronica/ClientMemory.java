/*
 * Per-session state for a client: credit, balance, a four-slot ring of recent bets, and side-bonus
 * values. Every accessor is synchronized on the instance, so each read or update happens as a
 * whole with respect to other threads. A win can be staged with rememberTotalWinCredit and applied
 * later with saveTotalWinCreditAsCreditNow.
 */
package com.example.veronica;

public class ClientMemory {
	private long m_credit;
	private long m_saldo;
	private int m_lastBet;
	private int m_historyBet;
    /**
     * Four bet slots that addBet fills in a circle. m_indexBet is the next slot it overwrites.
     */
    private int[] m_bets = new int[4];
    private int m_indexBet = 0;
    
    private int bonusSampingRoyalFlush;
    private int bonusSampingFiveOfAKind;
    private int bonusSampingStraightFlush;
    private int bonusSampingFourOfAKind;
    private int bonusColokan;
    
    private long m_totalWinCredit;
    private long m_tempCreditNow;
    
    
	public synchronized void setCredit(long curCredit) {
		m_credit = curCredit;
	}
 
	public synchronized void setSaldo(long saldo) {
		m_saldo = saldo;
	}
	
    public synchronized void setBonusSampingRoyalFlush(int bonusSampingRoyalFlush) {
		this.bonusSampingRoyalFlush = bonusSampingRoyalFlush;
	}
	
	public synchronized void setBonusSampingFiveOfAKind(int bonusSampingFiveOfAKind) {
		this.bonusSampingFiveOfAKind = bonusSampingFiveOfAKind;
	}

	public synchronized void setBonusSampingStraightFlush(int bonusSampingStraightFlush) {
		this.bonusSampingStraightFlush = bonusSampingStraightFlush;
	}

	public synchronized void setBonusSampingFourOfAKind(int bonusSampingFourOfAKind) {
		this.bonusSampingFourOfAKind = bonusSampingFourOfAKind;
	}
	
	public synchronized void setBonusColokan(int bonusColokan) {
		this.bonusColokan = bonusColokan;
	}

	public synchronized long getCredit() {
		return m_credit;
	}

	public synchronized long getSaldo() {
		return m_saldo;
	}
	
	public synchronized int getBonusSampingRoyalFlush() {
		return bonusSampingRoyalFlush;
	}
	
	public synchronized int getBonusSampingFiveOfAKind() {
		return bonusSampingFiveOfAKind;
	}
	
	public synchronized int getBonusSampingStraightFlush() {
		return bonusSampingStraightFlush;
	}
	
	public synchronized int getBonusSampingFourOfAKind() {
		return bonusSampingFourOfAKind;
	}
	
	public synchronized int getBonusColokan() {
		return bonusColokan;
	}

	public synchronized void setBet1(int bet1) {
		m_bets[0] = bet1;
	}

	public synchronized void setBet2(int bet2) {
		m_bets[1] = bet2;
	}

	public synchronized void setBet3(int bet3) {
		m_bets[2] = bet3;
	}

	public synchronized void setBet4(int bet4) {
		m_bets[3] = bet4;
	}

	public synchronized int getBet1() {
		return m_bets[0];
	}
	
	public synchronized int getBet2() {
		return m_bets[1];
	}
	
	public synchronized int getBet3() {
		return m_bets[2];
	}
	
	public synchronized int getBet4() {
		return m_bets[3];
	}

	/**
	 * Sums all four slots, including values written through setBet1 to setBet4. After resetBet the
	 * total is 0.
	 */
	public synchronized int getTotalBet() {
		int totalBet = 0;
		for(int i = 0;i <m_bets.length;i++)
			totalBet += m_bets[i];
		return totalBet;
	}

	public synchronized int getLastBet() {
		return m_lastBet;
	}

	/**
	 * Writes at the current index, then advances it and wraps from 3 back to 0, so the fifth bet
	 * replaces the first. m_historyBet keeps a running total reduced by 100 once it reaches 100:
	 * with 90 stored, adding 25 gives 115 and then 15.
	 */
	public synchronized void addBet(int betNow) {
		m_bets[m_indexBet] = betNow;
		if(++m_indexBet>m_bets.length-1)m_indexBet=0;
		m_lastBet = betNow;
		m_historyBet += betNow;
		if(m_historyBet>=100)m_historyBet = m_historyBet - 100;
	}
	
	/**
	 * Clears every slot and restarts at slot 0. m_lastBet and m_historyBet are left unchanged.
	 */
	public synchronized void resetBet(){
		for(int i=0;i<m_bets.length;i++)
			m_bets[i] = 0;
		m_indexBet = 0;
	}

	public synchronized void addWinCredit(int winCredit) {
		m_credit += winCredit;
	}
	public synchronized void substractCredit(int credit){
		m_credit -= credit;
	}	
	
	/**
	 * Snapshots the current credit together with the win amount, so a later save is computed from
	 * this snapshot.
	 */
	public synchronized void rememberTotalWinCredit(long winCredit){
		m_totalWinCredit = winCredit;
		m_tempCreditNow = m_credit;
	}
	
	/**
	 * Sets credit to the snapshot plus the remembered win, discarding any addWinCredit or
	 * substractCredit made in between. For example, a snapshot of 1,000 and a win of 250 give
	 * 1,250 whatever happened since. Calling it twice gives the same result.
	 */
	public synchronized void saveTotalWinCreditAsCreditNow(){
		m_credit = m_tempCreditNow;
		m_credit += m_totalWinCredit;
	}
	

}
