/*
 * Holds a single code text with its getter and setter.
 */
package br.com.dravotec.wms.beans;

public class EstoqueAereo {

    private String CODIGO;

    public String getCODIGO() {
        return CODIGO;
    }

    public void setCODIGO(String CODIGO) {
        this.CODIGO = CODIGO;
    }
}
