/*
 * Shows a modal dialog where the user enters a product quantity as boxes plus units, as boxes
 * only, or as units only, and passes the confirmed total to a callback. Callers configure an
 * AlertaQtdProduto through chained setters and then call show. show reads every field through its
 * getter, so null texts get defaults, and hands them to the static exibeAlertaQuantidadeProduto.
 * That method builds the layout and chooses the visible rows from a barcode lookup, configuration
 * and the conversion factor. It then wires the plus, minus, confirm, cancel and type-switch
 * buttons, and applies colors and focus 200 ms after the dialog appears. Switching type closes the
 * dialog and opens a new one through the same static method, and each open dialog keeps an id
 * registered in Global until it is dismissed.
 */
package br.com.dravotec.wms.paginas.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dravotec.wms.R;
import br.com.dravotec.wms.bd.DBCodigoBarra;
import br.com.dravotec.wms.beans.App;
import br.com.dravotec.wms.beans.CodigoBarra;
import br.com.dravotec.wms.beans.Empresa;
import br.com.dravotec.wms.beans.Global;
import br.com.dravotec.wms.beans.Produto;
import br.com.dravotec.wms.validacoes.SGIRunnable;
import br.com.dravotec.wms.validacoes.f;

/**
 * Setters return this so options can be chained before show; every option has a default or may
 * stay null.
 */
public class AlertaQtdProduto {
    private Activity activity;
    private String pergunta;
    private SGIRunnable<Integer> respostaPosivita;
    private SGIRunnable<Integer> respostaNegativa;
    private String btnSim;
    private String btnNao;
    /**
     * Starting quantity in units. The display mode chosen when the dialog is built decides how it
     * is split between the two fields, and it is ignored when the scanned code has a barcode
     * entry.
     */
    private int valorInput;
    /**
     * Code looked up with DBCodigoBarra; a match with QTD_ITENS above 0 switches the dialog to
     * barcode mode, with its own unit label and conversion factor.
     */
    private String codigoBipado;
    /**
     * Nullable so that getExibeProdutoSecao can tell an unset value from an explicit false.
     */
    private Boolean exibeProdutoSecao;
    /**
     * -1 means no maximum, and the confirm button then skips the excess check. setValorMaximo
     * never stores a value below 0, so -1 can only come from this initializer.
     */
    private int valorMaximo = -1;
    /**
     * Units per box; null is read as 1 when the dialog is built.
     */
    private Double qtdConv;
    /**
     * tipo picks the single-row layout: "CAIXA" gives boxes and any other value gives units.
     * unidConv replaces the "CX" label of the box row.
     */
    private String unidade, unidConv, tipo;
    private Produto produto;
    private SGIRunnable<Dialog> onShowListener;
    /**
     * Drawable or color resource ids. Null keeps the layout's own background, except in the
     * box-only layout, where the buttons fall back to a red selector.
     */
    private Integer backgroundProduto;
    private Integer backgroundBotaoSim;
    private Integer backgroundBotaoNao;
    /**
     * When set, confirming a total that differs from a positive maximum asks for a second
     * confirmation showing how much is left.
     */
    private boolean alertaSeNaoForIgualAoValorMaximo;
    /**
     * Controls whether the excess message includes the formatted maximum.
     */
    private boolean exibeQtdDisponivel = true;
    /**
     * Allows confirming a total of 0.
     */
    private boolean liberaZero;
    /**
     * Selects the single-row layouts keyed on tipo, where a switch button can reopen the dialog in
     * the other unit; barcode mode and a TIPO_EXIBICAO_QTD of 0 take precedence over it.
     */
    private boolean apenasCxOuApenasUnidade;

    public AlertaQtdProduto(Activity activity, String pergunta) {
        this.activity = activity;
        this.pergunta = pergunta;
    }

    /**
     * Each call builds and shows a new Dialog from the current field values, so the same builder
     * can be shown again after a setter changes. Getters are used instead of fields because
     * several of them replace null with a default.
     */
    public Dialog show() {
        return exibeAlertaQuantidadeProduto(getActivity(), getPergunta(), getRespostaPosivita(), getRespostaNegativa(), getBtnSim(), getBtnNao(), getValorInput(), getValorMaximo(), getQtdConv(),
                getUnidade(), getUnidConv(), isLiberaZero(), isApenasCxOuApenasUnidade(), getTipo(), getProduto(), getOnShowListener(), isAlertaSeNaoForIgualAoValorMaximo(), isExibeQtdDisponivel(),
                getBackgroundProduto(), getBackgroundBotaoSim(), getBackgroundBotaoNao(), getExibeProdutoSecao(), getCodigoBipado());
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stores and returns "" for a null question, so the dialog text is never null.
     */
    public String getPergunta() {
        pergunta = pergunta == null ? "" : pergunta;
        return pergunta;
    }

    public SGIRunnable<Integer> getRespostaPosivita() {
        pergunta = pergunta == null ? "" : pergunta;
        return respostaPosivita;
    }

    public AlertaQtdProduto setRespostaPosivita(SGIRunnable<Integer> respostaPosivita) {
        this.respostaPosivita = respostaPosivita;
        return this;
    }

    public SGIRunnable<Integer> getRespostaNegativa() {
        return respostaNegativa;
    }

    public AlertaQtdProduto setRespostaNegativa(SGIRunnable<Integer> respostaNegativa) {
        this.respostaNegativa = respostaNegativa;
        return this;
    }

    /**
     * Button captions default to "Confirmar" and "Cancelar" when unset.
     */
    public String getBtnSim() {
        btnSim = btnSim == null ? "Confirmar" : btnSim;
        return btnSim;
    }

    public AlertaQtdProduto setBtnSim(String btnSim) {
        this.btnSim = btnSim;
        return this;
    }

    public String getBtnNao() {
        btnNao = btnNao == null ? "Cancelar" : btnNao;
        return btnNao;
    }

    public AlertaQtdProduto setBtnNao(String btnNao) {
        this.btnNao = btnNao;
        return this;
    }

    public int getValorInput() {
        return valorInput;
    }

    public AlertaQtdProduto setValorInput(int valorInput) {
        this.valorInput = valorInput;
        return this;
    }

    public String getCodigoBipado() {
        return codigoBipado;
    }

    public AlertaQtdProduto setCodigoBipado(String codigoBipado) {
        this.codigoBipado = codigoBipado;
        return this;
    }

    /**
     * An unset value defaults to the negation of a company flag from Empresa; a value given to the
     * setter wins.
     */
    public Boolean getExibeProdutoSecao() {
        exibeProdutoSecao = exibeProdutoSecao == null ? !Empresa.isMATHEUZAO() : exibeProdutoSecao;
        return exibeProdutoSecao;
    }

    public AlertaQtdProduto setExibeProdutoSecao(Boolean exibeProdutoSecao) {
        this.exibeProdutoSecao = exibeProdutoSecao;
        return this;
    }

    public int getValorMaximo() {
        return valorMaximo;
    }

    /**
     * Negative values are clamped to 0, which turns on the excess check with a limit of 0; only
     * the initial -1 leaves the check off.
     */
    public AlertaQtdProduto setValorMaximo(int valorMaximo) {
        if (valorMaximo < 0) {
            this.valorMaximo = 0;
        } else {
            this.valorMaximo = valorMaximo;
        }
        return this;
    }

    public Double getQtdConv() {
        return qtdConv;
    }

    public AlertaQtdProduto setQtdConv(Double qtdConv) {
        this.qtdConv = qtdConv;
        return this;
    }

    /**
     * unidade and tipo default to "", so the dialog code, which calls equals on tipo, never
     * receives null.
     */
    public String getUnidade() {
        unidade = unidade == null ? "" : unidade;
        return unidade;
    }

    public AlertaQtdProduto setUnidade(String unidade) {
        this.unidade = unidade;
        return this;
    }

    public boolean isLiberaZero() {
        return liberaZero;
    }

    public AlertaQtdProduto setLiberaZero(boolean liberaZero) {
        this.liberaZero = liberaZero;
        return this;
    }

    public boolean isApenasCxOuApenasUnidade() {
        return apenasCxOuApenasUnidade;
    }

    public AlertaQtdProduto setApenasCxOuApenasUnidade(boolean apenasCxOuApenasUnidade) {
        this.apenasCxOuApenasUnidade = apenasCxOuApenasUnidade;
        return this;
    }

    public String getTipo() {
        tipo = tipo == null ? "" : tipo;
        return tipo;
    }

    public AlertaQtdProduto setTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }

    public Produto getProduto() {
        return produto;
    }

    public AlertaQtdProduto setProduto(Produto produto) {
        this.produto = produto;
        return this;
    }

    public SGIRunnable<Dialog> getOnShowListener() {
        return onShowListener;
    }

    public AlertaQtdProduto setOnShowListener(SGIRunnable<Dialog> onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    /**
     * Does the work behind show, and is called again by the type switch with a new tipo and a
     * carried-over value. The steps run in order: create and register the dialog, fill the product
     * panel, compute labels and the factor, choose the visible rows and starting values, attach
     * listeners, then show. Values captured by the lambdas must be effectively final, hence the
     * final copies made further down.
     */
    private static Dialog exibeAlertaQuantidadeProduto(final Activity activity, final String pergunta, final SGIRunnable<Integer> respostaPosivita, final SGIRunnable<Integer> respostaNegativa,
                                                       final String btnSim, final String btnNao, final int valorInput, int valorMaximo, Double qtdConv, final String unidade, final String unidConv, final boolean liberaZero, final boolean apenasCxOuUnidade,
                                                       final String tipoAnterior, final Produto produto, final SGIRunnable<Dialog> onShowListener, final boolean alertaSeNaoForIgualAoValorMaximo, final boolean exibeQtdDisponivel,
                                                       final Integer backgroundProduto, final Integer backgroundBotaoSim, final Integer backgroundBotaoNao, final boolean exibeProdutoSecao, final String codigoBipado) {
        // The back key and outside taps cannot close the dialog, so in this code it ends through
        // the confirm, cancel or type-switch paths, each of which calls dismiss.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alerta_quantidade_produto);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The id ties this dialog to Global's list of open alerts; the dismiss listener at the end
        // removes it, whichever path closes the dialog.
        final String idAlerta = f.random();
        Global.getGlobal().addAlerta(idAlerta);

        final TextView txtTexto = dialog.findViewById(R.id.alerta_quantidade_produto_texto);
        final TextView txtCxExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_cx_exibicao);
        final TextView txtUnExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_un_exibicao);
        final RelativeLayout rlCx = dialog.findViewById(R.id.rl_alerta_quantidade_produto_cx);
        final RelativeLayout rlProduto = dialog.findViewById(R.id.alerta_quantidade_produto_prod_rl);
        final RelativeLayout rlUn = dialog.findViewById(R.id.rl_alerta_quantidade_produto_un);
        final ImageButton btnCxMais = dialog.findViewById(R.id.btn_alerta_quantidade_produto_cx_maisum);
        final ImageButton btnCxMenos = dialog.findViewById(R.id.btn_alerta_quantidade_produto_cx_menosum);
        final ImageButton btnUnMais = dialog.findViewById(R.id.btn_alerta_quantidade_produto_un_maisum);
        final ImageButton btnUnMenos = dialog.findViewById(R.id.btn_alerta_quantidade_produto_un_menosum);
        final ImageButton trocarTipo = dialog.findViewById(R.id.btn_alerta_quantidade_produto_trocar_tipo);
        final Button btnSimView = dialog.findViewById(R.id.alerta_quantidade_produto_btn_sim);
        final Button btnNaoView = dialog.findViewById(R.id.alerta_quantidade_produto_btn_nao);
        final EditText caixa = dialog.findViewById(R.id.alerta_quantidade_produto_cx_edit);
        // Selecting all on focus lets a typed value replace the prefilled one instead of being
        // appended to it.
        caixa.setSelectAllOnFocus(true);
        final EditText unidades = dialog.findViewById(R.id.alerta_quantidade_produto_un_edit);
        unidades.setSelectAllOnFocus(true);

        txtTexto.setText(pergunta);
        // The product panel appears only when the EXIBIR_PRODUTO_ALERTA setting is "s" and the
        // product has a non-empty description; otherwise it is hidden.
        if (Global.getGlobal().getConfiguracao().getEXIBIR_PRODUTO_ALERTA().equals("s") && produto != null && produto.getDESCRICAO() != null && !produto.getDESCRICAO().isEmpty()) {
            final TextView txtDesc = dialog.findViewById(R.id.alerta_quantidade_produto_prod_desc);
            final TextView txtCod = dialog.findViewById(R.id.alerta_quantidade_produto_prod_cod);
            final TextView txtEan13 = dialog.findViewById(R.id.alerta_quantidade_produto_prod_ean13);
            final TextView txtSecao = dialog.findViewById(R.id.alerta_quantidade_produto_prod_secao);
            txtDesc.setText(produto.getDESCRICAO());
            txtCod.setText("Cod: " + produto.getCOD() + " / " + produto.getCOD_NO_FOR());
            // A null EAN prints an empty value after the label.
            txtEan13.setText("EAN13: " + (produto.getEAN() != null ? produto.getEAN() : ""));
            txtSecao.setText("Seção: " + produto.getSecaoDesc());
            // The section line follows exibeProdutoSecao, already defaulted by its getter.
            txtSecao.setVisibility(exibeProdutoSecao ? View.VISIBLE : View.GONE);
            rlProduto.setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.alerta_quantidade_produto_prod_rl).setVisibility(View.GONE);
        }

        // Enter on the units field acts as the confirm button, so the same validation runs; only
        // the units field has this listener.
        unidades.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                btnSimView.performClick();
                return true;
            }
            return false;
        });

        final boolean temCodigoBarra;
        final SpannableStringBuilder sbUn, sbCxPadrao;
        final SpannableString txtCxPadrao, txtUnPadrao;
        String tipoCxExibida;
        // A null factor becomes 1, so the later intValue calls and comparisons have a value to
        // work with.
        if (qtdConv == null) qtdConv = 1D;
        // Multiplier shown in the box label. Factors of 1 or below, including fractions such as
        // 0.5 whose intValue is 0, show as x1; with qtdConv 12.0 the label reads CX(x12).
        int cxUnidade = qtdConv.intValue() > 1 ? qtdConv.intValue() : 1;
        tipoCxExibida = f.isNullOrEmpty(unidConv) ? "CX" : unidConv.toUpperCase();

        // The barcode entry overrides both label and factor: a code with QTD_ITENS 6 and no unit
        // shows UN(x6), and qtdConv becomes 6 for every total computed later.
        final CodigoBarra codigoBarra = DBCodigoBarra.get(codigoBipado, "");
        temCodigoBarra = codigoBarra != null && codigoBarra.getQTD_ITENS() > 0;
        if (temCodigoBarra) {
            tipoCxExibida = f.isNullOrEmpty(codigoBarra.getUNIDADE()) ? "UN" : codigoBarra.getUNIDADE().toUpperCase();
            qtdConv = codigoBarra.getQTD_ITENS();
            cxUnidade = qtdConv.intValue();
        }

        // Both multipliers are drawn at 70% of the label size, placed after the unit name.
        txtCxPadrao = new SpannableString("(x" + cxUnidade + ")");
        txtCxPadrao.setSpan(new RelativeSizeSpan(0.7f), 0, txtCxPadrao.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtUnPadrao = new SpannableString("(x1)");
        txtUnPadrao.setSpan(new RelativeSizeSpan(0.7f), 0, txtUnPadrao.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        sbCxPadrao = new SpannableStringBuilder();
        sbCxPadrao.append(tipoCxExibida);
        sbCxPadrao.append(txtCxPadrao);

        sbUn = new SpannableStringBuilder();
        // The units label uses the lower-cased unidade, or "un" when there is none, and always
        // carries x1.
        sbUn.append(f.isNullOrEmpty(unidade) ? "un" : unidade.toLowerCase());
        sbUn.append(txtUnPadrao);

        txtCxExibicao.setText(sbCxPadrao);
        txtUnExibicao.setText(sbUn);

        // The extra warning text is visible only in barcode mode.
        final TextView txtAlertaAdicional = dialog.findViewById(R.id.alerta_quantidade_produto_alerta_adicional);
        txtAlertaAdicional.setVisibility(temCodigoBarra ? View.VISIBLE : View.GONE);

        final Integer backgroundProdutoExibido;
        final Integer backgroundBotaoSimExibido;
        final Integer backgroundBotaoNaoExibido;
        // In barcode mode valorInput is ignored. Both fields start at 0, only the box row is
        // shown, and the type switch is hidden.
        if (temCodigoBarra) {
            //Configura background para vermelho se estiver possuindo um código de barra no produto
            backgroundProdutoExibido = R.color.vermelho_logo;
            backgroundBotaoSimExibido = R.color.vermelho_logo;
            backgroundBotaoNaoExibido = R.color.vermelho_logo;

            txtCxExibicao.setTextColor(ContextCompat.getColor(activity, R.color.vermelho_logo));
            caixa.setText("0");
            unidades.setText("0");
            rlUn.setVisibility(View.GONE);
            rlCx.setVisibility(View.VISIBLE);
            trocarTipo.setVisibility(View.GONE);
        } else {
            backgroundProdutoExibido = backgroundProduto;
            backgroundBotaoSimExibido = backgroundBotaoSim;
            backgroundBotaoNaoExibido = backgroundBotaoNao;
            // A TIPO_EXIBICAO_QTD of 0 shows only the units row, with the whole valorInput in
            // units, whatever the conversion.
            if (Global.getGlobal().getConfiguracao().getTIPO_EXIBICAO_QTD().equals(0)) {
                caixa.setText("0");
                unidades.setText(Integer.toString(valorInput));
                rlUn.setVisibility(View.VISIBLE);
                rlCx.setVisibility(View.GONE);

            } else if (!apenasCxOuUnidade) {
                // Both rows appear only when a box holds at least 2 units and the maximum fits at
                // least one box. With qtdConv 12 and valorMaximo 10, the dialog falls back to the
                // units-only layout, and an unset maximum of -1 also fails the test. Produto
                // splits valorInput into whole boxes and leftover units.
                if (qtdConv >= 2 && valorMaximo >= qtdConv) {
                    final int cx = Produto.unidadeToCaixa(valorInput, qtdConv.intValue());
                    final int un = Produto.unidadesDeSobraCaixa(valorInput, cx, qtdConv.intValue());
                    caixa.setText(Integer.toString(cx));
                    unidades.setText(Integer.toString(un));
                    rlUn.setVisibility(View.VISIBLE);
                    rlCx.setVisibility(View.VISIBLE);
                    trocarTipo.setVisibility(View.GONE);
                } else {
                    caixa.setText("0");
                    unidades.setText(Integer.toString(valorInput));
                    rlUn.setVisibility(View.VISIBLE);
                    rlCx.setVisibility(View.GONE);
                    trocarTipo.setVisibility(View.GONE);
                }
            } else if (tipoAnterior.equals("CAIXA") && qtdConv.intValue() > 1) {
                caixa.setText("" + Produto.unidadeToCaixa(valorInput, qtdConv.intValue()));
                unidades.setText("0");
                rlUn.setVisibility(View.GONE);
                rlCx.setVisibility(View.VISIBLE);
                trocarTipo.setVisibility(View.VISIBLE);
            } else {
                caixa.setText("0");
                unidades.setText(Integer.toString(valorInput));
                rlUn.setVisibility(View.VISIBLE);
                rlCx.setVisibility(View.GONE);
                // The units layout offers the switch to boxes only when a box holds more than one
                // unit.
                trocarTipo.setVisibility(qtdConv.intValue() > 1 ? View.VISIBLE : View.GONE);
            }
        }

        // Limite usado pelos botões de incremento e nas mensagens; nunca negativo
        final Integer quantidadeMaxima = valorMaximo > 0 ? valorMaximo : 0;

        btnSimView.setText(btnSim);
        btnNaoView.setText(btnNao);

        // Final copy of the reassigned qtdConv, needed so the lambdas below can capture it.
        final Double qtdConv1 = qtdConv;

        // Adds a box only if the room left under quantidadeMaxima holds a whole box. With a
        // maximum of 30, a current total of 20 and a factor of 12, the 10 left is below 12 and the
        // field stays unchanged. With no maximum set, quantidadeMaxima is 0, so neither plus
        // button changes anything.
        btnCxMais.setOnClickListener(v -> {
            int cx = f.parseIntDef(caixa.getText().toString(), 0);
            int un = f.parseIntDef(unidades.getText().toString(), 0);
            final int totalNoCarrinho = Produto.somaCaixaEUnidade(cx, un, qtdConv1.intValue());
            if (quantidadeMaxima - totalNoCarrinho >= qtdConv1) {
                cx++;
                caixa.setText(Integer.toString(cx));
            }
        });
        // The minus buttons stop at 0, ignore the maximum and change only their own field.
        btnCxMenos.setOnClickListener(v -> {
            int cx = f.parseIntDef(caixa.getText().toString(), 0);

            if (cx == 0)
                return;
            cx--;
            caixa.setText(Integer.toString(cx));
        });
        // Adds a unit while the total is below quantidadeMaxima: a total of 29 against 30 allows
        // one more, and 30 allows none.
        btnUnMais.setOnClickListener(v -> {
            int cx = f.parseIntDef(caixa.getText().toString(), 0);
            int un = f.parseIntDef(unidades.getText().toString(), 0);
            final int totalNoCarrinho = Produto.somaCaixaEUnidade(cx, un, qtdConv1.intValue());
            if (quantidadeMaxima - totalNoCarrinho > 0) {
                un++;
                unidades.setText(Integer.toString(un));
            }
        });
        btnUnMenos.setOnClickListener(v -> {
            int un = f.parseIntDef(unidades.getText().toString(), 0);

            if (un == 0)
                return;

            un--;
            unidades.setText(Integer.toString(un));
        });

        // Final copy of the box label, used in messages and passed on when the dialog is reopened.
        final String tipoExibido = tipoCxExibida;

        // The checks run in a fixed order, and the first failure returns with the dialog still
        // open. They reject a zero total unless liberaZero is set, then a total above a set
        // maximum, then, if requested, a total that differs from a positive maximum. Only when all
        // pass is the dialog dismissed and respostaPosivita given the total in units.
        btnSimView.setOnClickListener(v -> {
            int cx = f.parseIntDef(caixa.getText().toString(), 0);
            int un = f.parseIntDef(unidades.getText().toString(), 0);
            final int total = Produto.somaCaixaEUnidade(cx, un, qtdConv1.intValue());
            if (!liberaZero && total == 0) {
                f.exibeAlerta(activity, "Valor inválido");
                return;
            } else if (valorMaximo > -1 && total > valorMaximo) {
                if (exibeQtdDisponivel) {
                    f.exibeAlerta(activity, "Valor excede o total de produtos disponíveis (" + f.formataTextoQtdProduto(quantidadeMaxima.doubleValue(), qtdConv1, unidade, tipoExibido) + ")");
                    return;
                } else {
                    f.exibeAlerta(activity, "Valor excede o total de produtos disponíveis.");
                    return;
                }
            } else if (alertaSeNaoForIgualAoValorMaximo && total != valorMaximo && valorMaximo > 0) {
                f.exibeAlertaConfirmacao(activity, "Ainda restam " + f.formataTextoQtdProduto(Double.valueOf(quantidadeMaxima - total), produto) + ". Deseja confirmar assim mesmo?", () -> {
                    dialog.dismiss();
                    if (respostaPosivita != null) {
                        respostaPosivita.run(total);
                    }
                }, null);
                return;
            }

            dialog.dismiss();
            if (respostaPosivita != null) {
                respostaPosivita.run(total);
            }
        });

        // Cancel always reports 0 to respostaNegativa, whatever the fields hold.
        btnNaoView.setOnClickListener(v -> {
            dialog.dismiss();
            if (respostaNegativa != null) {
                respostaNegativa.run(0);
            }
        });

        // Acts only in the single-row layouts. It closes this dialog and passes
        // f.exibeAlertaObrigatorio a callback that opens a fresh dialog of the opposite type with
        // the same settings, carrying the box label over as unidConv; the new dialog registers its
        // own alert id.
        trocarTipo.setOnClickListener(v -> {
            if (apenasCxOuUnidade) {
                dialog.dismiss();

                if (tipoAnterior.equals("CAIXA")) {
                    f.exibeAlertaObrigatorio(activity, "Informe a quantidade em UNIDADE!", () -> {
                        // Boxes become units as the box count times the factor, truncated to int:
                        // 3 boxes at a factor of 12 give 36, and a result of 0 or less is raised
                        // to 1 in the call below.
                        final int valor = (int) (f.parseIntDef(caixa.getText().toString(), 0) * qtdConv1);
                        exibeAlertaQuantidadeProduto(activity, pergunta, respostaPosivita, respostaNegativa, btnSim, btnNao, valor > 0 ? valor : 1, valorMaximo, qtdConv1, unidade,
                                tipoExibido, liberaZero, apenasCxOuUnidade, "UNIDADE", produto, onShowListener, alertaSeNaoForIgualAoValorMaximo, exibeQtdDisponivel,
                                backgroundProdutoExibido, backgroundBotaoSimExibido, backgroundBotaoNaoExibido, exibeProdutoSecao, codigoBipado);
                    });
                } else if (tipoAnterior.equals("UNIDADE")) {
                    f.exibeAlertaObrigatorio(activity, "Informe a quantidade em CAIXA!", () -> {
                        // The units typed go on, and the box dialog shows them as whole boxes.
                        // Empty or unparsable text defaults to 1. Any value below 1 is also
                        // raised to 1.
                        final int valor = f.parseIntDef(unidades.getText().toString(), 1);
                        exibeAlertaQuantidadeProduto(activity, pergunta, respostaPosivita, respostaNegativa, btnSim, btnNao, valor > 0 ? valor : 1, valorMaximo, qtdConv1, unidade,
                                tipoExibido, liberaZero, apenasCxOuUnidade, "CAIXA", produto, onShowListener, alertaSeNaoForIgualAoValorMaximo, exibeQtdDisponivel,
                                backgroundProdutoExibido, backgroundBotaoSimExibido, backgroundBotaoNaoExibido, exibeProdutoSecao, codigoBipado);
                    });
                }
            }
        });

        // Backgrounds, focus and the caller's onShowListener are applied 200 ms after the dialog
        // appears, and the branch depends on which rows are visible. In every branch
        // onShowListener runs last, after focus and keyboard.
        dialog.setOnShowListener(dialogInterface -> {
            // Box-only layout: null button backgrounds fall back to the red selector instead of
            // keeping the layout default, and focus goes to the box field.
            if (rlCx.getVisibility() == View.VISIBLE && rlUn.getVisibility() == View.GONE) {
                new Handler().postDelayed(() -> {
                    if (backgroundProdutoExibido != null) {
                        rlProduto.setBackground(ContextCompat.getDrawable(activity, backgroundProdutoExibido));
                    }
                    btnSimView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoSimExibido != null ? backgroundBotaoSimExibido : R.drawable.button_selector_2_red));
                    btnNaoView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoNaoExibido != null ? backgroundBotaoNaoExibido : R.drawable.button_selector_2_red));
                    caixa.requestFocus();
                    // The keyboard is opened only when the EXIBIR_TECLADO setting is "s".
                    if (Global.getGlobal().getConfiguracao().getEXIBIR_TECLADO().equals("s")) {
                        App.mostrarTeclado(dialog.getContext(), caixa);
                    }

                    if (onShowListener != null) {
                        onShowListener.run(dialog);
                    }
                }, 200);
            } else if (rlCx.getVisibility() == View.VISIBLE) {
                // Both rows visible: focus starts on the box field, and only the backgrounds that
                // were given are applied.
                new Handler().postDelayed(() -> {
                    if (backgroundProdutoExibido != null) {
                        rlProduto.setBackground(ContextCompat.getDrawable(activity, backgroundProdutoExibido));
                    }
                    if (backgroundBotaoSimExibido != null) {
                        btnSimView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoSimExibido));
                    }
                    if (backgroundBotaoNaoExibido != null) {
                        btnNaoView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoNaoExibido));
                    }
                    caixa.requestFocus();
                    if (Global.getGlobal().getConfiguracao().getEXIBIR_TECLADO().equals("s")) {
                        App.mostrarTeclado(dialog.getContext(), caixa);
                    }

                    if (onShowListener != null) {
                        onShowListener.run(dialog);
                    }
                }, 200);
            } else {
                // Units-only layout: focus and keyboard go to the units field.
                new Handler().postDelayed(() -> {
                    if (backgroundProdutoExibido != null) {
                        rlProduto.setBackground(ContextCompat.getDrawable(activity, backgroundProdutoExibido));
                    }
                    if (backgroundBotaoSimExibido != null) {
                        btnSimView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoSimExibido));
                    }
                    if (backgroundBotaoNaoExibido != null) {
                        btnNaoView.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoNaoExibido));
                    }
                    unidades.requestFocus();
                    if (Global.getGlobal().getConfiguracao().getEXIBIR_TECLADO().equals("s")) {
                        App.mostrarTeclado(dialog.getContext(), unidades);
                    }

                    if (onShowListener != null) {
                        onShowListener.run(dialog);
                    }
                }, 200);
            }
        });

        dialog.setOnDismissListener(dialogInterface -> {
            Global.getGlobal().removerAlerta(idAlerta);
        });
        dialog.show();
        f.configuraTamanhoDialog(activity, dialog);
        return dialog;
    }

    public boolean isAlertaSeNaoForIgualAoValorMaximo() {
        return alertaSeNaoForIgualAoValorMaximo;
    }

    public AlertaQtdProduto setAlertaSeNaoForIgualAoValorMaximo(boolean alertaSeNaoForIgualAoValorMaximo) {
        this.alertaSeNaoForIgualAoValorMaximo = alertaSeNaoForIgualAoValorMaximo;
        return this;
    }

    public boolean isExibeQtdDisponivel() {
        return exibeQtdDisponivel;
    }

    public AlertaQtdProduto setExibeQtdDisponivel(boolean exibeQtdDisponivel) {
        this.exibeQtdDisponivel = exibeQtdDisponivel;
        return this;
    }

    /**
     * unidConv has no default here; it may reach the dialog code as null, where the box label then
     * falls back to "CX".
     */
    public String getUnidConv() {
        return unidConv;
    }

    public AlertaQtdProduto setUnidConv(String unidConv) {
        this.unidConv = unidConv;
        return this;
    }

    public Integer getBackgroundProduto() {
        return backgroundProduto;
    }

    public AlertaQtdProduto setBackgroundProduto(Integer backgroundProduto) {
        this.backgroundProduto = backgroundProduto;
        return this;
    }

    public Integer getBackgroundBotaoSim() {
        return backgroundBotaoSim;
    }

    public AlertaQtdProduto setBackgroundBotaoSim(Integer backgroundBotaoSim) {
        this.backgroundBotaoSim = backgroundBotaoSim;
        return this;
    }

    public Integer getBackgroundBotaoNao() {
        return backgroundBotaoNao;
    }

    public AlertaQtdProduto setBackgroundBotaoNao(Integer backgroundBotaoNao) {
        this.backgroundBotaoNao = backgroundBotaoNao;
        return this;
    }
}
