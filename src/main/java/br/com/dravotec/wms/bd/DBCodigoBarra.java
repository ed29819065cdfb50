package br.com.dravotec.wms.bd;

import android.database.Cursor;

import br.com.dravotec.wms.beans.CodigoBarra;
import br.com.dravotec.wms.validacoes.f;

import java.util.ArrayList;

public class DBCodigoBarra {

    /**
     * The row of that code not marked EXCLUIDO = 'S', of that product when codProd isn't empty.
     * Null for none or an empty code.
     */
    public static CodigoBarra get(String codigo, String codProd) {
        if (f.isNullOrEmpty(codigo)) return null;

        String sql = "SELECT * FROM CODIGO_BARRA WHERE CODIGO_BARRA = ? AND IFNULL(EXCLUIDO, 'N') <> 'S'";
        ArrayList<String> args = new ArrayList<>();
        args.add(codigo);
        if (!f.isNullOrEmpty(codProd)) {
            sql += " AND COD_PROD = ?";
            args.add(codProd);
        }

        try (Cursor c = DBConexao.getBanco().rawQuery(sql + " LIMIT 1", args.toArray(new String[0]))) {
            if (!c.moveToFirst()) return null;

            CodigoBarra codigoBarra = new CodigoBarra();
            codigoBarra.setCODIGO_BARRA(c.getString(c.getColumnIndexOrThrow("CODIGO_BARRA")));
            codigoBarra.setCOD_PROD(c.getString(c.getColumnIndexOrThrow("COD_PROD")));
            codigoBarra.setQTD_ITENS(c.getDouble(c.getColumnIndexOrThrow("QTD_ITENS")));
            codigoBarra.setEXCLUIDO(c.getString(c.getColumnIndexOrThrow("EXCLUIDO")));
            codigoBarra.setUNIDADE(c.getString(c.getColumnIndexOrThrow("UNIDADE")));
            return codigoBarra;
        }
    }

    /**
     * Whether that product has that code in the barcode table.
     */
    public static boolean checaProdutoCodigo(String codProd, String codigo) {
        return !f.isNullOrEmpty(codProd) && get(codigo, codProd) != null;
    }
}
