/*
 * Describes a read-device-parameters request that carries a TYPE selector and holds the connection
 * values sent back for it as plain int fields. The constructor passes device, timeout and callback
 * to HCommand, then sets commandType and stores the selector. The setters fill the fields, and the
 * getters and the three getTextParam methods read them back. Every field starts at zero, so text
 * built before any setter runs shows zeros.
 */
package com.renravo.sdk.command;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.HProtoCoder;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

public class HGetConnectionParameter extends HCommand {

    /**
     * Selector stored by the constructor and returned by getType; nothing in this class branches
     * on it.
     */
    public enum TYPE {PARAM1, PARAM2, PARAM3}

    private TYPE mType;

    /**
     * type is stored as given with no check, so null is kept and later returned by getType.
     */
    public HGetConnectionParameter(HDevice hDevice, long timeout, TYPE type, HCommandCallback callback) throws HExceptionProtoCoder {
        super(hDevice, timeout, callback);
        commandType = HProtoCoder.COMMAND_TYPE.READ_DEVICE_PARAMETERS;
        this.mType = type;
    }

    public int getDpcc() {
        return mDpcc;
    }

    public int getDpcp() {
        return mDpcp;
    }
    public int getTctp() {
        return mTctp;
    }

    public int getTctc() {
        return mTctc;
    }

    public TYPE getType() {
        return mType;
    }

    public int getTst() {
        return mTst;
    }

    public int getWtd() {
        return mWtd;
    }

    public int getSbc(int i) {
        return mSbc;
    }

    public int getSbp(int i) {
        return mSbp;
    }

    public void setSbc(int sbc) {
        this.mSbc = sbc;
    }

    public void setSbp(int sbp) {
        this.mSbp = sbp;
    }


    public int getNe(int i) {
        return mNe;
    }

    public int getCc(int i) {
        return mCc;
    }

    public int getTxpwr(int i) {
        return mTxpwr;
    }

    public int getCci(int i) {
        return mCci;
    }

    public int getCsl(int i) {
        return mCsl;
    }

    public int getCst(int i) {
        return mCst;
    }

    public int getPci(int i) {
        return mPci;
    }

    public int getPsl(int i) {
        return mPsl;
    }

    public int getPst(int i) {
        return mPst;
    }

    public void setNe(int ne) {
        this.mNe = ne;
    }

    public void setCc(int cc) {
        this.mCc = cc;
    }

    public void setTxpwr(int txpwr) {
        this.mTxpwr = txpwr;
    }

    public void setCci(int cci) {
        this.mCci = cci;
    }

    public void setCsl(int csl) {
        this.mCsl = csl;
    }

    public void setCst(int cst) {
        this.mCst = cst;
    }

    public void setPci(int pci) {
        this.mPci = pci;
    }

    public void setPsl(int psl) {
        this.mPsl = psl;
    }

    public void setPst(int pst) {
        this.mPst = pst;
    }

    public void setDpcc(int dpcc) {
        this.mDpcc = dpcc;
    }

    public void setDpcp(int dpcp) {
        this.mDpcp = dpcp;
    }

    public void setTctp(int tctp) {
        mTctp = tctp;
    }

    public void setTctc(int tctc) {
        mTctc = tctc;
    }

    public void setTst(int tst) {
        mTst = tst;
    }

    public void setWtd(int wtd) {
        mWtd = wtd;
    }

    private int mDpcc;
    private int mDpcp;
    private int mTctc;
    private int mTctp;
    private int mTst;
    private int mWtd;
    private int mNe;
    private int mCc;
    private int mTxpwr;
    private int mCci;
    private int mCsl;
    private int mCst;
    private int mPci;
    private int mPsl;
    private int mPst;
    private int mSbc;
    private int mSbp;


    // transmit power in dBm, indexed by mTxpwr
    int[] txPowerTable = {-40, -30, -20, -16, -12, -8, -4, 0, 4};


    /**
     * Formats four fields in decimal: mTctp 5, mTctc 2, mTst 0 and mWtd 10 give "TCTP: 5 TCTC: 2
     * TST: 0 WTD: 10".
     */
    public String getTextParam1() {
        return "TCTP: " + mTctp + " TCTC: " + mTctc + " TST: " + mTst + " WTD: " + mWtd;
    }

    /**
     * Decimal text of the two fields; with both still zero it gives "DPCC: 0 DPCP: 0".
     */
    public String getTextParam2() {
        return "DPCC: " + mDpcc + " DPCP: " + mDpcp;
    }

    /**
     * Prints CC, NE, SBC and SBP as lower-case hex without padding, so 255 gives "ff" and a
     * negative value gives eight hex digits. TXPWR is looked up in txPowerTable and the remaining
     * fields are printed in decimal. mTxpwr must lie in 0..8 or the lookup throws
     * ArrayIndexOutOfBoundsException; mTxpwr 7 shows "TXPWR: 0dBm" and 8 shows "TXPWR: 4dBm".
     */
    public String getTextParam3() {
        return "CC: " + Integer.toHexString(mCc) + " NE: " + Integer.toHexString(mNe) +
                " SBC: " + Integer.toHexString(mSbc) + " SBP: " + Integer.toHexString(mSbp) +
                " TXPWR: " + txPowerTable[mTxpwr] + "dBm" +
                " CCi: " + mCci + " CSL: " + mCsl + " CST: " + mCst +
                " PCi: " + mPci + " PSL: " + mPsl + " PST: " + mPst;
    }

}
