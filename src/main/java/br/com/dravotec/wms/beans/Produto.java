/*
 * Holds one PRODUTO row and the box and unit arithmetic used with its QTD_CONV, the units per box.
 * isCodigoBarra matches a scanned code against the product's own EAN and DUN-14 fields first, then
 * against the barcode table through DBCodigoBarra. Unset QTD_CONV and secaoDesc read as 1 and "".
 */
package br.com.dravotec.wms.beans;

import br.com.dravotec.wms.bd.DBCodigoBarra;

/**
 * A product row of the local database.
 */
public class Produto {

    private String COD, DESCRICAO, COD_NO_FOR, EAN, DUN14, UNIDADE, UNID_CONV;
    private Double QTD_CONV;
    private String secaoDesc;

    /**
     * 2 boxes and 5 units with 12 per box give 2 * 12 + 5 = 29.
     */
    public static int somaCaixaEUnidade(int caixas, int unidades, int qtdConv) {
        return caixas * qtdConv + unidades;
    }

    public static double somaCaixaEUnidade(double caixas, double unidades, int qtdConv) {
        return caixas * qtdConv + unidades;
    }

    /**
     * The whole boxes in these units; 0 when the conversion is not positive.
     */
    public static int unidadeToCaixa(int unidades, int qtdConv) {
        if (qtdConv <= 0) return 0;
        // Integer division drops the remainder: 30 units with 12 per box give 2.
        return unidades / qtdConv;
    }

    public static int unidadesDeSobraCaixa(int unidades, int caixas, int qtdConv) {
        // With the example above, 30 - 2 * 12 = 6 units left over.
        return unidades - caixas * qtdConv;
    }

    public boolean isEAN(String codigo) {
        return codigo != null && codigo.equals(getEAN());
    }

    public boolean isDUN14(String codigo) {
        return codigo != null && codigo.equals(getDUN14());
    }

    /**
     * The EAN, the DUN-14, or a barcode of this product in the barcode table.
     */
    public boolean isCodigoBarra(String codigo) {
        // The two in-memory checks come first, so the database is queried only when neither
        // matches. checaProdutoCodigo gives false when COD is null or empty.
        return isEAN(codigo) || isDUN14(codigo) || DBCodigoBarra.checaProdutoCodigo(getCOD(), codigo);
    }

    public String getCOD() {
        return COD;
    }

    public void setCOD(String COD) {
        this.COD = COD;
    }

    public String getDESCRICAO() {
        return DESCRICAO;
    }

    public void setDESCRICAO(String DESCRICAO) {
        this.DESCRICAO = DESCRICAO;
    }

    public String getCOD_NO_FOR() {
        return COD_NO_FOR;
    }

    public void setCOD_NO_FOR(String COD_NO_FOR) {
        this.COD_NO_FOR = COD_NO_FOR;
    }

    public String getEAN() {
        return EAN;
    }

    public void setEAN(String EAN) {
        this.EAN = EAN;
    }

    public String getDUN14() {
        return DUN14;
    }

    public void setDUN14(String DUN14) {
        this.DUN14 = DUN14;
    }

    /**
     * An unset conversion reads as 1.
     */
    public Double getQTD_CONV() {
        // Reading null as 1 keeps the box arithmetic and formataTextoQtdProduto treating the
        // product as loose units.
        if (QTD_CONV == null) return 1D;
        return QTD_CONV;
    }

    public void setQTD_CONV(Double QTD_CONV) {
        this.QTD_CONV = QTD_CONV;
    }

    public String getUNIDADE() {
        return UNIDADE;
    }

    public void setUNIDADE(String UNIDADE) {
        this.UNIDADE = UNIDADE;
    }

    public String getUNID_CONV() {
        return UNID_CONV;
    }

    public void setUNID_CONV(String UNID_CONV) {
        this.UNID_CONV = UNID_CONV;
    }

    public String getSecaoDesc() {
        // The stored field is replaced with "" on first read.
        if (secaoDesc == null) secaoDesc = "";
        return secaoDesc;
    }

    public void setSecaoDesc(String secaoDesc) {
        this.secaoDesc = secaoDesc;
    }
}
