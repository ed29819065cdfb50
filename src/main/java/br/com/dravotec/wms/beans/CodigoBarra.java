/*
 * Holds one barcode row: the code, the product it belongs to, a quantity, a unit and an EXCLUIDO
 * flag. It can be filled from either a TJSONObject or a Gson JsonObject, and both read the same
 * five keys into the same setters.
 */
package br.com.dravotec.wms.beans;

import com.embarcadero.javaandroid.TJSONObject;
import com.google.gson.JsonObject;

public class CodigoBarra {

    private String CODIGO_BARRA, COD_PROD, EXCLUIDO, UNIDADE;
    /**
     * QTD_ITENS is a primitive double, so it is 0 until set and can never be null.
     */
    private double QTD_ITENS;

    public CodigoBarra() {

    }

    /**
     * Reads all five keys without has() checks, so every key is expected in the payload.
     */
    public CodigoBarra(TJSONObject jb){

        setCODIGO_BARRA(jb.getString("CODIGO_BARRA"));
        setCOD_PROD(jb.getString("COD_PROD"));
        setQTD_ITENS(jb.getDouble("QTD_ITENS"));
        setEXCLUIDO(jb.getString("EXCLUIDO"));
        setUNIDADE(jb.getString("UNIDADE"));

    }

    /**
     * The Gson variant also reads every key with get(...); a missing key gives null there and the
     * getAs call then throws.
     */
    public CodigoBarra(JsonObject jb){

        setCODIGO_BARRA(jb.get("CODIGO_BARRA").getAsString());
        setCOD_PROD(jb.get("COD_PROD").getAsString());
        setQTD_ITENS(jb.get("QTD_ITENS").getAsDouble());
        setEXCLUIDO(jb.get("EXCLUIDO").getAsString());
        setUNIDADE(jb.get("UNIDADE").getAsString());

    }

    public String getCODIGO_BARRA() {
        return CODIGO_BARRA;
    }

    public void setCODIGO_BARRA(String CODIGO_BARRA) {
        this.CODIGO_BARRA = CODIGO_BARRA;
    }

    public String getCOD_PROD() {
        return COD_PROD;
    }

    public void setCOD_PROD(String COD_PROD) {
        this.COD_PROD = COD_PROD;
    }

    public double getQTD_ITENS() {
        return QTD_ITENS;
    }

    public void setQTD_ITENS(double QTD_ITENS) {
        this.QTD_ITENS = QTD_ITENS;
    }

    public String getEXCLUIDO() {
        return EXCLUIDO;
    }

    public void setEXCLUIDO(String EXCLUIDO) {
        this.EXCLUIDO = EXCLUIDO;
    }

    public String getUNIDADE() {
        return UNIDADE;
    }

    public void setUNIDADE(String UNIDADE) {
        this.UNIDADE = UNIDADE;
    }
}
