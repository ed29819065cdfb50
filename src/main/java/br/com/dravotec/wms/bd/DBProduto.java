/*
 * Reads one PRODUTO row by its code into a Produto. COD is the primary key, so at most one row
 * matches. Any missing row or null code gives null.
 */
package br.com.dravotec.wms.bd;

import android.database.Cursor;

import br.com.dravotec.wms.beans.Produto;

public class DBProduto {

    /**
     * The product of that code, or null.
     */
    public static Produto getProdutoPorCodigo(String cod) {
        // A null code would fail as a bind argument, so it returns early.
        if (cod == null) return null;
        try (Cursor c = DBConexao.getBanco().rawQuery("SELECT * FROM PRODUTO WHERE COD = ?", new String[]{cod})) {
            if (!c.moveToFirst()) return null;

            Produto produto = new Produto();
            produto.setCOD(c.getString(c.getColumnIndexOrThrow("COD")));
            produto.setDESCRICAO(c.getString(c.getColumnIndexOrThrow("DESCRICAO")));
            produto.setCOD_NO_FOR(c.getString(c.getColumnIndexOrThrow("COD_NO_FOR")));
            produto.setEAN(c.getString(c.getColumnIndexOrThrow("EAN")));
            produto.setDUN14(c.getString(c.getColumnIndexOrThrow("DUN14")));
            int iQtdConv = c.getColumnIndexOrThrow("QTD_CONV");
            // getDouble cannot give null, so isNull keeps an empty column apart from a stored 0.
            // Produto.getQTD_CONV then reads the null as 1.
            produto.setQTD_CONV(c.isNull(iQtdConv) ? null : c.getDouble(iQtdConv));
            produto.setUNIDADE(c.getString(c.getColumnIndexOrThrow("UNIDADE")));
            produto.setUNID_CONV(c.getString(c.getColumnIndexOrThrow("UNID_CONV")));
            produto.setSecaoDesc(c.getString(c.getColumnIndexOrThrow("SECAO_DESC")));
            return produto;
        }
    }
}
