/*
 * A supplier's code and name, filled by DBFornecedor from columns 0 and 1 of its query.
 */
package br.com.dravotec.wms.beans;

public class Fornecedor {

    private String COD_FOR, NOME;

    public String getCOD_FOR() {
        return COD_FOR;
    }

    public void setCOD_FOR(String COD_FOR) {
        this.COD_FOR = COD_FOR;
    }

    public String getNOME() {
        return NOME;
    }

    public void setNOME(String NOME) {
        this.NOME = NOME;
    }
}
