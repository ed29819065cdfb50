/*
 * Holds the company's name and a section-pattern flag. Null fields read as "" and "N".
 */
package br.com.dravotec.wms.beans;

public class Empresa {

    private String NOME, SEGUE_PADRAO_SECOES;

    /**
     * Whether the company in Global is that customer: its name contains MATHEUZAO, in any case.
     */
    public static boolean isMATHEUZAO() {
        // getEmpresa creates a blank Empresa when none is set, and getNOME gives "" for null, so
        // this returns false rather than throwing.
        String nome = Global.getGlobal().getEmpresa().getNOME();
        return nome.toUpperCase().contains("MATHEUZAO");
    }

    public boolean seguePadraoSecoes() {
        // Only uppercase "S" counts; "s" or an unset flag gives false.
        return "S".equals(getSEGUE_PADRAO_SECOES());
    }

    public String getNOME() {
        if (NOME == null) NOME = "";
        return NOME;
    }

    public void setNOME(String NOME) {
        this.NOME = NOME;
    }

    public String getSEGUE_PADRAO_SECOES() {
        if (SEGUE_PADRAO_SECOES == null) SEGUE_PADRAO_SECOES = "N";
        return SEGUE_PADRAO_SECOES;
    }

    public void setSEGUE_PADRAO_SECOES(String SEGUE_PADRAO_SECOES) {
        this.SEGUE_PADRAO_SECOES = SEGUE_PADRAO_SECOES;
    }
}
