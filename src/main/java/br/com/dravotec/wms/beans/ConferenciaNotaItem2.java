/*
 * Holds one CONFERENCIA_NOTA_ITENS2 row, filled by DBConferenciaNotaItens2.list. checa decides
 * whether a scanned code, and an optional date, fit this item. The date test is done against the
 * stored text, and the code test is handed to a SecaoProd2 built lazily from the item's product
 * code.
 */
package br.com.dravotec.wms.beans;

import org.joda.time.LocalDate;

/**
 * One item of a conference (CONFERENCIA_NOTA_ITENS2). DT_VALIDADE is kept as yyyy-MM-dd.
 */
public class ConferenciaNotaItem2 {

    private int ID_CONF_ITEM, ID_CONF_CAB;
    private String COD_PROD, COD_FOR, RUA, DT_VALIDADE, CONTADO, ENDERECADO;

    /**
     * Created on the first checa with the COD_PROD of that moment. A later setCOD_PROD does not
     * reach it.
     */
    private SecaoProd2 secaoProd;

    /**
     * The code belongs to the item's product by the rule of SecaoProd2.checa, and data is null or
     * the item's DT_VALIDADE.
     */
    public boolean checa(String codigo, LocalDate data) {
        // LocalDate.toString() gives ISO yyyy-MM-dd, so new LocalDate(2025, 3, 31) matches the
        // text "2025-03-31". A null date skips the test. An item with a null DT_VALIDADE fails it
        // whenever a date is given.
        if (data != null && !data.toString().equals(getDT_VALIDADE())) return false;

        if (secaoProd == null) {
            secaoProd = new SecaoProd2();
            secaoProd.setCOD_PROD(getCOD_PROD());
        }
        return secaoProd.checa(codigo);
    }

    public int getID_CONF_ITEM() {
        return ID_CONF_ITEM;
    }

    public void setID_CONF_ITEM(int ID_CONF_ITEM) {
        this.ID_CONF_ITEM = ID_CONF_ITEM;
    }

    public int getID_CONF_CAB() {
        return ID_CONF_CAB;
    }

    public void setID_CONF_CAB(int ID_CONF_CAB) {
        this.ID_CONF_CAB = ID_CONF_CAB;
    }

    public String getCOD_PROD() {
        return COD_PROD;
    }

    public void setCOD_PROD(String COD_PROD) {
        this.COD_PROD = COD_PROD;
    }

    public String getCOD_FOR() {
        return COD_FOR;
    }

    public void setCOD_FOR(String COD_FOR) {
        this.COD_FOR = COD_FOR;
    }

    public String getRUA() {
        return RUA;
    }

    public void setRUA(String RUA) {
        this.RUA = RUA;
    }

    public String getDT_VALIDADE() {
        return DT_VALIDADE;
    }

    public void setDT_VALIDADE(String DT_VALIDADE) {
        this.DT_VALIDADE = DT_VALIDADE;
    }

    public String getCONTADO() {
        return CONTADO;
    }

    public void setCONTADO(String CONTADO) {
        this.CONTADO = CONTADO;
    }

    public String getENDERECADO() {
        return ENDERECADO;
    }

    public void setENDERECADO(String ENDERECADO) {
        this.ENDERECADO = ENDERECADO;
    }
}
