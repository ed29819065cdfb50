package br.com.dravotec.wms.validacoes;

public class Mascara {

    /**
     * Keeps only letters and digits, so "12.345.678/0001-90" gives "12345678000190". Null gives "".
     */
    public static String semMascara(String texto) {
        if (texto == null) return "";
        return texto.replaceAll("[^A-Za-z0-9]", "");
    }
}
