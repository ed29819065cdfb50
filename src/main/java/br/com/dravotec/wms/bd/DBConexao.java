/*
 * Holds the app's one SQLite helper and hands out its database to the static DB classes, which
 * call getBanco for each query. The helper is tied to the App instance it was built with and is
 * rebuilt whenever App.getApp() returns a different instance. onCreate creates the four tables
 * that the other classes read.
 */
package br.com.dravotec.wms.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.dravotec.wms.beans.App;

/**
 * The app's local SQLite database, opened with App's context.
 */
public class DBConexao extends SQLiteOpenHelper {

    private static final String NOME_BANCO = "wms.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file, and raising it makes the
     * helper call onUpgrade.
     */
    private static final int VERSAO_BANCO = 1;

    private static DBConexao conexao;
    private final Context context;

    private DBConexao(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
        this.context = context;
    }

    /**
     * The open database. A new App (the process started again) opens it anew.
     */
    public static synchronized SQLiteDatabase getBanco() {
        // The check compares instances, not equality. When it finds a new App, the old helper is
        // closed before the new one replaces it, so only one helper is ever held. synchronized
        // stops two threads from each building one.
        if (conexao == null || conexao.context != App.getApp()) {
            if (conexao != null) conexao.close();
            conexao = new DBConexao(App.getApp());
        }
        // getWritableDatabase opens the file, or creates it and runs onCreate the first time.
        return conexao.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE PRODUTO (COD TEXT PRIMARY KEY, DESCRICAO TEXT, COD_NO_FOR TEXT, EAN TEXT, DUN14 TEXT, "
                + "QTD_CONV REAL, UNIDADE TEXT, UNID_CONV TEXT, SECAO_DESC TEXT)");
        // CODIGO_BARRA has no key, so one code can sit in several rows; DBCodigoBarra.get reads
        // only the first with LIMIT 1.
        db.execSQL("CREATE TABLE CODIGO_BARRA (CODIGO_BARRA TEXT, COD_PROD TEXT, QTD_ITENS REAL, EXCLUIDO TEXT, UNIDADE TEXT)");
        db.execSQL("CREATE TABLE FORNECEDOR (COD_FOR TEXT PRIMARY KEY, NOME TEXT)");
        db.execSQL("CREATE TABLE CONFERENCIA_NOTA_ITENS2 (ID_CONF_ITEM INTEGER PRIMARY KEY, ID_CONF_CAB INTEGER, COD_PROD TEXT, "
                + "COD_FOR TEXT, RUA TEXT, DT_VALIDADE TEXT, CONTADO TEXT, ENDERECADO TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
    }
}
