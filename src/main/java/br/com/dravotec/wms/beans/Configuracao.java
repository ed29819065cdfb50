/*
 * Holds three display settings. Each getter fills its field with a default the first time it finds
 * null.
 */
package br.com.dravotec.wms.beans;

/**
 * The app's settings. Unset values read as their defaults, which are then stored.
 */
public class Configuracao {

    /**
     * Both flags default to lowercase "s", so code that compares them must match that case.
     */
    private String EXIBIR_PRODUTO_ALERTA, EXIBIR_TECLADO;
    // 0 - Somente unidade, 1 - Caixa e unidade
    private Integer TIPO_EXIBICAO_QTD;

    public String getEXIBIR_PRODUTO_ALERTA() {
        if (EXIBIR_PRODUTO_ALERTA == null) EXIBIR_PRODUTO_ALERTA = "s";
        return EXIBIR_PRODUTO_ALERTA;
    }

    public void setEXIBIR_PRODUTO_ALERTA(String EXIBIR_PRODUTO_ALERTA) {
        this.EXIBIR_PRODUTO_ALERTA = EXIBIR_PRODUTO_ALERTA;
    }

    public String getEXIBIR_TECLADO() {
        if (EXIBIR_TECLADO == null) EXIBIR_TECLADO = "s";
        return EXIBIR_TECLADO;
    }

    public void setEXIBIR_TECLADO(String EXIBIR_TECLADO) {
        this.EXIBIR_TECLADO = EXIBIR_TECLADO;
    }

    public Integer getTIPO_EXIBICAO_QTD() {
        // The default of 1 is "Caixa e unidade" by the comment on the field.
        if (TIPO_EXIBICAO_QTD == null) TIPO_EXIBICAO_QTD = 1;
        return TIPO_EXIBICAO_QTD;
    }

    public void setTIPO_EXIBICAO_QTD(Integer TIPO_EXIBICAO_QTD) {
        this.TIPO_EXIBICAO_QTD = TIPO_EXIBICAO_QTD;
    }
}
