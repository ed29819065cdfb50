/*
 * Builds and shows a modal dialog that asks the operator for a product quantity and hands the
 * confirmed number to a callback. Callers chain setters on AlertaQtd2, and each setter returns the
 * same instance. Then show() reads every getter, which fills in defaults for unset values, and
 * passes them to a static builder. That builder wires the views, the +/- buttons and the
 * validation done when confirm is pressed. It also records the dialog's id in Global's alert
 * registry for as long as the dialog stays open.
 */
package br.com.dravotec.wms.paginas.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.InputType;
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
import br.com.dravotec.wms.beans.App;
import br.com.dravotec.wms.beans.Empresa;
import br.com.dravotec.wms.beans.Global;
import br.com.dravotec.wms.beans.Produto;
import br.com.dravotec.wms.validacoes.SGIRunnable;
import br.com.dravotec.wms.validacoes.f;

public class AlertaQtd2 {

    private Activity activity;
    private String pergunta;
    private SGIRunnable<Double> respostaPosivita;
    private SGIRunnable<Double> respostaNegativa;
    private String btnSim;
    private String btnNao;
    /**
     * Starting value written into the unit field when the dialog opens; it is 0 if never set.
     */
    private int valorInput;
    private String codigoBipado;
    private Boolean exibeProdutoSecao;
    /**
     * -1 means no upper limit. The setter clamps any negative to 0, so -1 is reachable only by
     * never calling setValorMaximo.
     */
    private int valorMaximo = -1;
    private boolean liberaZero;
    private Produto produto;
    /**
     * Runs 200 ms after the dialog is shown, after focus and backgrounds are applied, and receives
     * the dialog itself.
     */
    private SGIRunnable<Dialog> onShowListener;
    /**
     * When true and a positive maximum is set, confirming a total different from the maximum asks
     * for a second confirmation instead of closing at once.
     */
    private boolean alertaSeNaoForIgualAoValorMaximo;
    private Integer backgroundProduto;
    private Integer backgroundBotaoSim;
    private Integer backgroundBotaoNao;
    /**
     * Stays null until setModoQuilo() is called; show() treats null as false.
     */
    private Boolean modoQuilo;

    public AlertaQtd2(Activity activity, String pergunta) {
        this.activity = activity;
        this.pergunta = pergunta;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPergunta() {
        // Normalises null to an empty string and stores it, so later reads also see "".
        if (pergunta == null) pergunta = "";
        return pergunta;
    }

    public SGIRunnable<Double> getRespostaPosivita() {
        if (pergunta == null) pergunta = "";
        return respostaPosivita;
    }

    public AlertaQtd2 setRespostaPosivita(SGIRunnable<Double> respostaPosivita) {
        this.respostaPosivita = respostaPosivita;
        return this;
    }

    public SGIRunnable<Double> getRespostaNegativa() {
        return respostaNegativa;
    }

    public AlertaQtd2 setRespostaNegativa(SGIRunnable<Double> respostaNegativa) {
        this.respostaNegativa = respostaNegativa;
        return this;
    }

    public String getBtnSim() {
        // Lazily stores the default label so it is applied once and reused.
        if (btnSim == null) btnSim = "Confirmar";
        return btnSim;
    }

    public AlertaQtd2 setBtnSim(String btnSim) {
        this.btnSim = btnSim;
        return this;
    }

    public String getBtnNao() {
        if (btnNao == null) btnNao = "Cancelar";
        return btnNao;
    }

    public AlertaQtd2 setBtnNao(String btnNao) {
        this.btnNao = btnNao;
        return this;
    }

    public int getValorInput() {
        return valorInput;
    }

    public AlertaQtd2 setValorInput(int valorInput) {
        this.valorInput = valorInput;
        return this;
    }

    public String getCodigoBipado() {
        return codigoBipado;
    }

    public AlertaQtd2 setCodigoBipado(String codigoBipado) {
        this.codigoBipado = codigoBipado;
        return this;
    }

    /**
     * Computed once and then cached. When no value was set, the section line is shown unless
     * Empresa.isMATHEUZAO() is true. An explicit setExibeProdutoSecao(null) falls back to this
     * default again.
     */
    public Boolean getExibeProdutoSecao() {
        if (exibeProdutoSecao == null) {
            exibeProdutoSecao = true;
            if (Empresa.isMATHEUZAO()) {
                exibeProdutoSecao = false;
            }
        }
        return exibeProdutoSecao;
    }

    public AlertaQtd2 setExibeProdutoSecao(Boolean exibeProdutoSecao) {
        this.exibeProdutoSecao = exibeProdutoSecao;
        return this;
    }

    public int getValorMaximo() {
        return valorMaximo;
    }

    /**
     * Negative inputs become 0, which makes any positive confirmed total fail the maximum check.
     * For example, setValorMaximo(-5) followed by entering 3 shows "Valor excede o máximo.".
     */
    public AlertaQtd2 setValorMaximo(int valorMaximo) {
        if (valorMaximo < 0) {
            this.valorMaximo = 0;
        } else {
            this.valorMaximo = valorMaximo;
        }
        return this;
    }

    public boolean isLiberaZero() {
        return liberaZero;
    }

    public AlertaQtd2 setLiberaZero(boolean liberaZero) {
        this.liberaZero = liberaZero;
        return this;
    }

    public Produto getProduto() {
        return produto;
    }

    public AlertaQtd2 setProduto(Produto produto) {
        this.produto = produto;
        return this;
    }

    public SGIRunnable<Dialog> getOnShowListener() {
        return onShowListener;
    }

    public AlertaQtd2 setOnShowListener(SGIRunnable<Dialog> onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    /**
     * Getters are used rather than fields so that the defaults (empty question, button labels,
     * section visibility) are applied before building.
     */
    public Dialog show() {
        return exibeAlertaQuantidadeProduto(getActivity(), getPergunta(), getRespostaPosivita(), getRespostaNegativa(),
                getBtnSim(), getBtnNao(), getValorInput(), getValorMaximo(), isLiberaZero(), getProduto(), getOnShowListener(), isAlertaSeNaoForIgualAoValorMaximo(), getBackgroundProduto(), getBackgroundBotaoSim(), getBackgroundBotaoNao(), getExibeProdutoSecao(), getCodigoBipado(), Boolean.TRUE.equals(getModoQuilo()));
    }

    /**
     * Creates and shows the dialog on every call, with no reuse. Because it is non-cancelable and
     * ignores outside touches, it closes only through the confirm or cancel buttons.
     */
    private static Dialog exibeAlertaQuantidadeProduto(Activity activity, String pergunta,
                                                                SGIRunnable<Double> respostaPosivita, SGIRunnable<Double> respostaNegativa, String btnSim, String btnNao,
                                                                int valorInput, int valorMaximo, boolean liberaZero, Produto produto, SGIRunnable<Dialog> onShowListener, boolean alertaSeNaoForIgualAoValorMaximo, Integer backgroundProduto, Integer backgroundBotaoSim, Integer backgroundBotaoNao, boolean exibeProdutoSecao, String codigoBipado, boolean modoQuilo) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alerta_quantidade_produto);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The random id ties this dialog to Global's alert list; it is removed again in the
        // dismiss listener.
        String alertaId = f.random();
        Global.getGlobal().addAlerta(alertaId);
        // This is the ceiling used by the + buttons. With no positive maximum it is 0, so the +
        // buttons step only while the summed total is below zero.
        Integer quantidadeMaxima = (valorMaximo > 0) ? valorMaximo : 0;

        TextView txtPergunta = dialog.findViewById(R.id.alerta_quantidade_produto_texto);
        TextView cxExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_cx_exibicao);
        TextView unExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_un_exibicao);
        RelativeLayout rlQtdCaixa = dialog.findViewById(R.id.rl_alerta_quantidade_produto_cx);
        RelativeLayout rlInfoProduto = dialog.findViewById(R.id.alerta_quantidade_produto_prod_rl);
        RelativeLayout rlQtdUn = dialog.findViewById(R.id.rl_alerta_quantidade_produto_un);
        ImageButton btnCaixaMais = dialog.findViewById(R.id.btn_alerta_quantidade_produto_cx_maisum);
        ImageButton btnCaixaMenos = dialog.findViewById(R.id.btn_alerta_quantidade_produto_cx_menosum);
        ImageButton btnUnidadeMais = dialog.findViewById(R.id.btn_alerta_quantidade_produto_un_maisum);
        ImageButton btnUnidadeMenos = dialog.findViewById(R.id.btn_alerta_quantidade_produto_un_menosum);
        ImageButton btnAlternarQtd = dialog.findViewById(R.id.btn_alerta_quantidade_produto_trocar_tipo);
        // The toggle between box and unit entry is always hidden here, so the unit row is the only
        // input mode offered.
        btnAlternarQtd.setVisibility(View.GONE);

        Button btnSimExibe = dialog.findViewById(R.id.alerta_quantidade_produto_btn_sim);
        Button btnNaoExibe = dialog.findViewById(R.id.alerta_quantidade_produto_btn_nao);

        EditText edtCaixa = dialog.findViewById(R.id.alerta_quantidade_produto_cx_edit);
        edtCaixa.setSelectAllOnFocus(true);
        EditText edtUnidade = dialog.findViewById(R.id.alerta_quantidade_produto_un_edit);
        edtUnidade.setSelectAllOnFocus(true);

        // cada caixa conta como uma unidade
        final Double step = 1D;

        txtPergunta.setText(pergunta);
        // Both fields accept decimals because the + and - buttons write values through
        // Double.toString, for example "3.0".
        edtUnidade.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edtCaixa.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // The product panel appears only when the EXIBIR_PRODUTO_ALERTA setting is "s" and the
        // product has a non-empty description; otherwise the whole block is hidden.
        if (!(Global.getGlobal().getConfiguracao().getEXIBIR_PRODUTO_ALERTA().equals("s") &&
                produto != null && produto.getDESCRICAO() != null && !produto.getDESCRICAO().isEmpty())) {

            dialog.findViewById(R.id.alerta_quantidade_produto_prod_rl).setVisibility(View.GONE);


        } else {
            TextView txtProdDescricao = dialog.findViewById(R.id.alerta_quantidade_produto_prod_desc);
            TextView txtProdCodigo = dialog.findViewById(R.id.alerta_quantidade_produto_prod_cod);
            TextView txtProdEAN13 = dialog.findViewById(R.id.alerta_quantidade_produto_prod_ean13);
            TextView txtProdSecao = dialog.findViewById(R.id.alerta_quantidade_produto_prod_secao);
            txtProdDescricao.setText(produto.getDESCRICAO());
            txtProdCodigo.setText("Cod: " + produto.getCOD() + " / " + produto.getCOD_NO_FOR());
            txtProdEAN13.setText("EAN13: " + (produto.getEAN() != null ? produto.getEAN() : ""));
            txtProdSecao.setText("Seção: " + produto.getSecaoDesc());
            txtProdSecao.setVisibility((exibeProdutoSecao ? View.VISIBLE : View.GONE));
            rlInfoProduto.setVisibility(View.VISIBLE);
        }

        // Pressing Enter in the unit field runs the same validation path as tapping the confirm
        // button.
        edtUnidade.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                btnSimExibe.performClick();
                return true;
            }
            return false;
        });

        cxExibicao.setVisibility(View.GONE);
        unExibicao.setVisibility(View.GONE);

        // The box field is fixed at 0 and its row is hidden. Its buttons still get listeners, but
        // the user cannot reach them.
        edtCaixa.setText("0");
        edtUnidade.setText(Integer.toString(valorInput));
        rlQtdUn.setVisibility(View.VISIBLE);
        rlQtdCaixa.setVisibility(View.GONE);

        btnSimExibe.setText(btnSim);
        btnNaoExibe.setText(btnNao);

        btnCaixaMais.setOnClickListener(v -> {
            double valorAtualCaixa = f.parseDoubleDef(edtCaixa.getText().toString(), 0.0);
            double valorAtualUnidade = f.parseDoubleDef(edtUnidade.getText().toString(), 0.0);

            // Adds a box only when at least one step remains under the ceiling. For example, with
            // quantidadeMaxima 10 and a summed total of 9, the result is 10 - 9 = 1 ≥ 1, so the
            // box count is increased.
            if (quantidadeMaxima - Produto.somaCaixaEUnidade(valorAtualCaixa, valorAtualUnidade, step.intValue()) >= step) {
                edtCaixa.setText(Double.toString(valorAtualCaixa + 1));
            }
        });

        btnCaixaMenos.setOnClickListener(v -> {
            double valorAtualCaixa = f.parseDoubleDef(edtCaixa.getText().toString(), 0.0);
            // Stops at zero so the box count never goes negative through this button.
            if (valorAtualCaixa == 0) return;
            double novoValor = valorAtualCaixa - 1;
            edtCaixa.setText(Double.toString(novoValor));
        });

        btnUnidadeMais.setOnClickListener(v -> {
            double valorAtualCaixa = f.parseDoubleDef(edtCaixa.getText().toString(), 0.0);
            double valorAtualUnidade = f.parseDoubleDef(edtUnidade.getText().toString(), 0.0);

            // A unit is added only while some remainder stays above zero. With a ceiling of 10 and
            // a total of 9.5, the remainder 0.5 > 0 lets the field reach 10.5.
            if ((quantidadeMaxima - Produto.somaCaixaEUnidade(valorAtualCaixa, valorAtualUnidade, step.intValue()) > 0)) {
                edtUnidade.setText(Double.toString(valorAtualUnidade + 1));
            }
        });

        btnUnidadeMenos.setOnClickListener(v -> {
            double valorAtualUnidade = f.parseDoubleDef(edtUnidade.getText().toString(), 0.0);
            if (valorAtualUnidade == 0) return;

            double novoValor = valorAtualUnidade - 1;
            edtUnidade.setText(Double.toString(novoValor));
        });

        // Combines both fields into one total. Text that does not parse counts as 0.0, so an empty
        // field behaves like zero.
        btnSimExibe.setOnClickListener(v -> {
            double valorCaixa = Produto.somaCaixaEUnidade(f.parseDoubleDef(edtCaixa.getText().toString(), 0.0),
                    f.parseDoubleDef(edtUnidade.getText().toString(), 0.0), step.intValue());

            // The checks run in a fixed order (zero, maximum, remaining quantity). The first one
            // that fails shows its message and leaves the dialog open.
            if ((!liberaZero) && valorCaixa == 0) {
                f.exibeAlerta(activity, "Valor inválido");
                return;
            }
            // The > -1 test skips this check only when no maximum was ever set.
            if (valorMaximo > -1 && valorCaixa > valorMaximo) {
                f.exibeAlerta(activity, "Valor excede o máximo.");
                return;
            }

            // For example, with valorMaximo 10 and a total of 7, the message reports 3 remaining.
            // Only accepting that prompt dismisses the dialog and passes 7 to the positive
            // callback; declining leaves the quantity dialog open.
            if (alertaSeNaoForIgualAoValorMaximo && valorCaixa != valorMaximo && valorMaximo > 0) {
                f.exibeAlertaConfirmacao(activity, "Ainda restam " + f.formataTextoQtdProduto(quantidadeMaxima - valorCaixa, produto) + ". Deseja confirmar assim mesmo?", () -> {
                    dialog.dismiss();
                    if (respostaPosivita != null) {
                        respostaPosivita.run(valorCaixa);
                    }
                }, null);
                return;
            }

            // Dismiss runs before the callback, so the alert id is already removed by the time the
            // callback runs.
            dialog.dismiss();
            if (respostaPosivita != null) {
                if (modoQuilo) {
                    respostaPosivita.run(valorCaixa);
                } else {
                    respostaPosivita.run(valorCaixa);
                }

            }
        });

        // Cancelling always reports 0 to the negative callback, whatever the fields contain.
        btnNaoExibe.setOnClickListener(v -> {
            dialog.dismiss();
            if (respostaNegativa != null) {
                respostaNegativa.run(0D);
            }
        });

        // The styling and focus work is deferred by 200 ms after showing. The keyboard opens only
        // when the EXIBIR_TECLADO setting is "s".
        dialog.setOnShowListener(dialogInterface -> new Handler().postDelayed(() -> {
            if (backgroundProduto != null) {
                rlInfoProduto.setBackground(ContextCompat.getDrawable(activity, backgroundProduto));
            }
            if (backgroundBotaoSim != null) {
                btnSimExibe.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoSim));
            }
            if (backgroundBotaoNao != null) {
                btnNaoExibe.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoNao));
            }

            edtUnidade.requestFocus();
            if (Global.getGlobal().getConfiguracao().getEXIBIR_TECLADO().equals("s"))
                App.mostrarTeclado(dialog.getContext(), edtUnidade);

            if (onShowListener != null) onShowListener.run(dialog);
        }, 200));

        // Every dismissal (confirm, confirm after the prompt, or cancel) removes this dialog's id
        // from the global alert list.
        dialog.setOnDismissListener(dialogInterface -> Global.getGlobal().removerAlerta(alertaId));

        // Sizing is applied after show(), once the dialog has been shown.
        dialog.show();
        f.configuraTamanhoDialog(activity, dialog);
        return dialog;
    }

    public boolean isAlertaSeNaoForIgualAoValorMaximo() {
        return alertaSeNaoForIgualAoValorMaximo;
    }

    public AlertaQtd2 setAlertaSeNaoForIgualAoValorMaximo(boolean alertaSeNaoForIgualAoValorMaximo) {
        this.alertaSeNaoForIgualAoValorMaximo = alertaSeNaoForIgualAoValorMaximo;
        return this;
    }

    public Integer getBackgroundProduto() {
        return backgroundProduto;
    }

    public AlertaQtd2 setBackgroundProduto(Integer backgroundProduto) {
        this.backgroundProduto = backgroundProduto;
        return this;
    }

    public Integer getBackgroundBotaoSim() {
        return backgroundBotaoSim;
    }

    public AlertaQtd2 setBackgroundBotaoSim(Integer backgroundBotaoSim) {
        this.backgroundBotaoSim = backgroundBotaoSim;
        return this;
    }

    public Integer getBackgroundBotaoNao() {
        return backgroundBotaoNao;
    }

    public AlertaQtd2 setBackgroundBotaoNao(Integer backgroundBotaoNao) {
        this.backgroundBotaoNao = backgroundBotaoNao;
        return this;
    }

    public Boolean getModoQuilo() {
        return modoQuilo;
    }

    /**
     * Takes no argument, so weight mode can be switched on but never back off on the same
     * instance.
     */
    public AlertaQtd2 setModoQuilo() {
        this.modoQuilo = true;
        return this;
    }
}
