package br.com.dravotec.wms.validacoes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import br.com.dravotec.wms.beans.Produto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the beans and the dialogs.
 */
public class f {

    // Format of the dates that the server sends, such as "2024-03-15 08:30:00".
    private static final String FORMATO_DATA_SERVIDOR = "yyyy-MM-dd HH:mm:ss";

    /**
     * The number in the text, or the default when the text is null or not a whole number.
     */
    public static int parseIntDef(String texto, int padrao) {
        try {
            return Integer.parseInt(texto.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return padrao;
        }
    }

    /**
     * The number in the text, or the default when the text is null or not a number.
     */
    public static double parseDoubleDef(String texto, double padrao) {
        try {
            return Double.parseDouble(texto.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return padrao;
        }
    }

    public static boolean isNullOrEmpty(String texto) {
        return texto == null || texto.isEmpty();
    }

    /**
     * Pads on the left with c up to the given length, so ("123", 5, "0") gives "00123". Longer
     * text is kept as it is.
     */
    public static String lPad(String texto, int tamanho, String c) {
        StringBuilder sb = new StringBuilder(texto == null ? "" : texto);
        while (sb.length() < tamanho) sb.insert(0, c);
        return sb.toString();
    }

    /**
     * A new unique id.
     */
    public static String random() {
        return UUID.randomUUID().toString();
    }

    /**
     * The server's date text as a Date. Null, empty or unreadable text gives null.
     */
    public static Date converterStringEmDate(String data) {
        if (isNullOrEmpty(data)) return null;
        try {
            return new SimpleDateFormat(FORMATO_DATA_SERVIDOR, Locale.US).parse(data);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void exibeAlerta(Context context, String mensagem) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Sim runs sim, Não runs nao when it isn't null.
     */
    public static void exibeAlertaConfirmacao(Context context, String mensagem, Runnable sim, Runnable nao) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setPositiveButton("Sim", (dialog, which) -> sim.run())
                .setNegativeButton("Não", (dialog, which) -> {
                    if (nao != null) nao.run();
                })
                .show();
    }

    /**
     * Cannot be cancelled: only its OK button closes it, and that runs the action.
     */
    public static void exibeAlertaObrigatorio(Context context, String mensagem, Runnable acao) {
        new AlertDialog.Builder(context)
                .setMessage(mensagem)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> acao.run())
                .show();
    }

    /**
     * A quantity of units as text, split into boxes when a box holds more than one unit: 30 with
     * 12 per box gives "2 CX e 6 un".
     */
    public static String formataTextoQtdProduto(double qtd, Double qtdConv, String unidade, String tipoCaixa) {
        String un = isNullOrEmpty(unidade) ? "un" : unidade.toLowerCase();
        if (qtdConv == null || qtdConv <= 1) return formataNumero(qtd) + " " + un;

        String cx = isNullOrEmpty(tipoCaixa) ? "CX" : tipoCaixa.toUpperCase();
        int caixas = (int) (qtd / qtdConv);
        double sobra = qtd - caixas * qtdConv;
        if (caixas == 0) return formataNumero(sobra) + " " + un;
        if (sobra == 0) return caixas + " " + cx;
        return caixas + " " + cx + " e " + formataNumero(sobra) + " " + un;
    }

    /**
     * The same with the product's conversion and units; plain units when produto is null.
     */
    public static String formataTextoQtdProduto(Double qtd, Produto produto) {
        if (produto == null) return formataTextoQtdProduto(qtd, null, null, null);
        return formataTextoQtdProduto(qtd, produto.getQTD_CONV(), produto.getUNIDADE(), produto.getUNID_CONV());
    }

    // Whole numbers print without ".0".
    private static String formataNumero(double valor) {
        return valor == Math.rint(valor) ? Long.toString((long) valor) : Double.toString(valor);
    }

    /**
     * Widens a shown dialog to 90% of the screen width.
     */
    public static void configuraTamanhoDialog(Activity activity, Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        int largura = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setLayout(largura, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
