/*
 * Builds the queries over a conference's items. list starts from the conference id and adds one
 * "AND column = ?" clause per filter that is set, keeping the SQL and its argument list in step,
 * then maps every row to a ConferenciaNotaItem2. getRuas feeds an auto-complete field with the
 * conference's streets.
 */
package br.com.dravotec.wms.bd;

import android.database.Cursor;

import br.com.dravotec.wms.beans.AutoCompleteItem;
import br.com.dravotec.wms.beans.ConferenciaNotaItem2;
import br.com.dravotec.wms.validacoes.f;

import java.util.ArrayList;

public class DBConferenciaNotaItens2 {

    /**
     * The conference's items. Every other argument narrows the list when it isn't 0 or "": equality
     * on its column, and produto matches the product's code or a part of its description.
     */
    public static ArrayList<ConferenciaNotaItem2> list(int idConfCab, int idConfItem, String codProd, String rua, String contado,
                                                        String codFor, String produto, String enderecado, String dtValidade) {
        // The LEFT JOIN keeps items whose product has no PRODUTO row. For those, P.DESCRICAO is
        // null and LIKE never matches it, so the produto filter can find them only by their code.
        StringBuilder sql = new StringBuilder("SELECT I.* FROM CONFERENCIA_NOTA_ITENS2 I LEFT JOIN PRODUTO P ON P.COD = I.COD_PROD WHERE I.ID_CONF_CAB = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(idConfCab));

        // 0 means no item filter. Other ids are bound as text, like every argument here.
        if (idConfItem != 0) filtro(sql, args, "I.ID_CONF_ITEM", String.valueOf(idConfItem));
        filtro(sql, args, "I.COD_PROD", codProd);
        filtro(sql, args, "I.RUA", rua);
        filtro(sql, args, "I.CONTADO", contado);
        filtro(sql, args, "I.COD_FOR", codFor);
        filtro(sql, args, "I.ENDERECADO", enderecado);
        filtro(sql, args, "I.DT_VALIDADE", dtValidade);
        // For "ARROZ", the two arguments are "ARROZ" and "%ARROZ%". SQLite's LIKE ignores case for
        // ASCII letters, so "arroz" finds the same rows.
        if (!f.isNullOrEmpty(produto)) {
            sql.append(" AND (I.COD_PROD = ? OR P.DESCRICAO LIKE ?)");
            args.add(produto);
            args.add("%" + produto + "%");
        }
        // Keeps the list in a stable id order, which the tests read as "123".
        sql.append(" ORDER BY I.ID_CONF_ITEM");

        ArrayList<ConferenciaNotaItem2> itens = new ArrayList<>();
        try (Cursor c = DBConexao.getBanco().rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                ConferenciaNotaItem2 item = new ConferenciaNotaItem2();
                item.setID_CONF_ITEM(c.getInt(c.getColumnIndexOrThrow("ID_CONF_ITEM")));
                item.setID_CONF_CAB(c.getInt(c.getColumnIndexOrThrow("ID_CONF_CAB")));
                item.setCOD_PROD(c.getString(c.getColumnIndexOrThrow("COD_PROD")));
                item.setCOD_FOR(c.getString(c.getColumnIndexOrThrow("COD_FOR")));
                item.setRUA(c.getString(c.getColumnIndexOrThrow("RUA")));
                item.setDT_VALIDADE(c.getString(c.getColumnIndexOrThrow("DT_VALIDADE")));
                item.setCONTADO(c.getString(c.getColumnIndexOrThrow("CONTADO")));
                item.setENDERECADO(c.getString(c.getColumnIndexOrThrow("ENDERECADO")));
                itens.add(item);
            }
        }
        return itens;
    }

    /**
     * Each "?" is appended together with its value, so the placeholders and args stay in the same
     * order. A null or empty value adds neither.
     */
    private static void filtro(StringBuilder sql, ArrayList<String> args, String coluna, String valor) {
        if (f.isNullOrEmpty(valor)) return;
        sql.append(" AND ").append(coluna).append(" = ?");
        args.add(valor);
    }

    /**
     * The conference's distinct streets, in order.
     */
    public static ArrayList<AutoCompleteItem> getRuas(int idConfCab) {
        ArrayList<AutoCompleteItem> ruas = new ArrayList<>();
        // IFNULL drops both null and empty streets, and DISTINCT folds repeated ones, so a street
        // used by two items shows once.
        String sql = "SELECT DISTINCT RUA FROM CONFERENCIA_NOTA_ITENS2 WHERE ID_CONF_CAB = ? AND IFNULL(RUA, '') <> '' ORDER BY RUA";
        try (Cursor c = DBConexao.getBanco().rawQuery(sql, new String[]{String.valueOf(idConfCab)})) {
            while (c.moveToNext()) ruas.add(new AutoCompleteItem(c.getString(0)));
        }
        return ruas;
    }
}
