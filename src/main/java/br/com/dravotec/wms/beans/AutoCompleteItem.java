package br.com.dravotec.wms.beans;

/**
 * One suggestion of an auto-complete field: the text shown.
 */
public class AutoCompleteItem {

    private String texto;

    public AutoCompleteItem(String texto) {
        this.texto = texto;
    }

    public String getTexto() {
        return texto;
    }

    @Override
    public String toString() {
        return texto;
    }
}
