/*
 * Shows a modal dialog that asks for a whole-number quantity, optionally shows product details,
 * and passes the confirmed total to a callback. The fluent setters store options on the instance,
 * and show() reads them through getters that fill in defaults, then hands them all to one static
 * builder. The builder inflates the layout, wires plus/minus buttons, Enter-key and confirm/cancel
 * handlers, and registers a random tag in Global's alert list that the dismiss listener removes
 * again. Confirm checks the total against zero and an optional maximum before calling the positive
 * callback, and cancel always calls the negative callback with 0.
 */
package br.com.dravotec.wms.paginas.components;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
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

public class AlertaQtd {

    private Activity activity;
    private String pergunta;
    private SGIRunnable<Integer> respostaPosivita;
    private SGIRunnable<Integer> respostaNegativa;
    private String btnSim;
    private String btnNao;
    private int valorInput;
    private String codigoBipado;
    private Boolean exibeProdutoSecao;
    /**
     * -1 means no maximum was set; once setValorMaximo is called the value is never below 0.
     */
    private int valorMaximo = -1;
    private Produto produto;
    private SGIRunnable<Dialog> onShowListener;
    private boolean alertaSeNaoForIgualAoValorMaximo;

    private Integer backgroundProduto;
    private Integer backgroundBotaoSim;
    private Integer backgroundBotaoNao;
    private boolean liberaZero;
    /**
     * Left null unless setModoQuilo is called; getModoQuilo reads null as false.
     */
    private Boolean modoQuilo;

    public AlertaQtd(Activity activity, String pergunta) {
        this.activity = activity;
        this.pergunta = pergunta;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPergunta() {
        if(pergunta == null){
            pergunta = "";
        }
        return pergunta;
    }

    public SGIRunnable<Integer> getRespostaPosivita() {
        if(pergunta == null){
            pergunta = "";
        }
        return respostaPosivita;
    }

    public AlertaQtd setRespostaPosivita(SGIRunnable<Integer> respostaPosivita) {
        this.respostaPosivita = respostaPosivita;
        return this;
    }

    public SGIRunnable<Integer> getRespostaNegativa() {
        return respostaNegativa;
    }

    public AlertaQtd setRespostaNegativa(SGIRunnable<Integer> respostaNegativa) {
        this.respostaNegativa = respostaNegativa;
        return this;
    }

    public String getBtnSim() {
        if(btnSim == null){
            btnSim = "Confirmar";
        }
        return btnSim;
    }

    public AlertaQtd setBtnSim(String btnSim) {
        this.btnSim = btnSim;
        return this;
    }

    public String getBtnNao() {
        if(btnNao == null){
            btnNao = "Cancelar";
        }
        return btnNao;
    }

    public AlertaQtd setBtnNao(String btnNao) {
        this.btnNao = btnNao;
        return this;
    }

    public int getValorInput() {
        return valorInput;
    }

    public AlertaQtd setValorInput(int valorInput) {
        this.valorInput = valorInput;
        return this;
    }

    public String getCodigoBipado() {
        return codigoBipado;
    }

    public AlertaQtd setCodigoBipado(String codigoBipado) {
        this.codigoBipado = codigoBipado;
        return this;
    }

    public Boolean getExibeProdutoSecao() {
        if(exibeProdutoSecao == null){
            // Computed on first read and then kept, so later changes to the Empresa check do not
            // affect this instance.
            exibeProdutoSecao = !Empresa.isMATHEUZAO();
        }
        return exibeProdutoSecao;
    }

    public AlertaQtd setExibeProdutoSecao(Boolean exibeProdutoSecao) {
        this.exibeProdutoSecao = exibeProdutoSecao;
        return this;
    }

    public int getValorMaximo() {
        return valorMaximo;
    }

    public AlertaQtd setValorMaximo(int valorMaximo) {
        // A negative argument is stored as 0, not -1, so the maximum check on confirm becomes
        // active; with 0 any positive total is rejected as exceeding the maximum.
        if (valorMaximo < 0) {
            this.valorMaximo = 0;
            return this;
        } else {
            this.valorMaximo = valorMaximo;
            return this;
        }
    }

    public boolean isLiberaZero() {
        return liberaZero;
    }

    public AlertaQtd setLiberaZero(boolean liberaZero) {
        this.liberaZero = liberaZero;
        return this;
    }

    public Produto getProduto() {
        return produto;
    }

    public AlertaQtd setProduto(Produto produto) {
        this.produto = produto;
        return this;
    }

    public SGIRunnable<Dialog> getOnShowListener() {
        return onShowListener;
    }

    public AlertaQtd setOnShowListener(SGIRunnable<Dialog> onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }
    /**
     * Builds a new Dialog on every call, each with its own alert tag, so calling it twice stacks
     * two dialogs; the Boolean getters are unboxed here, which is why they substitute defaults for
     * null.
     */
    public Dialog show() {
        return exibeAlertaQuantidadeProduto(
            getActivity(), getPergunta(), getRespostaPosivita(), getRespostaNegativa(), getBtnSim(), getBtnNao(),
            getValorInput(), getValorMaximo(), isLiberaZero(), getProduto(), getOnShowListener(), isAlertaSeNaoForIgualAoValorMaximo(),
            getBackgroundProduto(), getBackgroundBotaoSim(), getBackgroundBotaoNao(), getExibeProdutoSecao(), getCodigoBipado(), getModoQuilo()
        );
    }

    //valorMaximo -1 = ignorado
    private static Dialog exibeAlertaQuantidadeProduto(
        Activity activity, String pergunta, SGIRunnable<Integer> respostaPosivita, SGIRunnable<Integer> respostaNegativa,
        String textoBotaoSim, String textoBotaoNao, int valorInicial, int valorMaximo, boolean liberaZero,
        Produto produto, SGIRunnable<Dialog> onShowListener, boolean alertaSeNaoForIgualAoValorMaximo, Integer backgroundProduto,
        Integer backgroundBotaoSim, Integer backgroundBotaoNao, boolean exibeProdutoSecao, String codigoBipado, boolean modoQuilo) {
        // Builds the dialog from the given values only; it reads no fields of AlertaQtd, so
        // everything it needs must come through the parameters.
        Dialog dialogFinal = new Dialog(activity);
        dialogFinal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogFinal.setContentView(R.layout.layout_alerta_quantidade_produto);
        // The back key and touches outside do not close the dialog, so it normally ends through
        // its own buttons.
        dialogFinal.setCancelable(false);
        dialogFinal.setCanceledOnTouchOutside(false);
        // The tag is registered in Global while the dialog exists and removed by the dismiss
        // listener below, so every path that closes the dialog must go through dismiss().
        String idTag = f.random();
        Global.getGlobal().addAlerta(idTag);
        // The plus buttons use this clamped maximum: when no positive maximum was given it is 0,
        // so the plus buttons never raise the count and the user has to type the value.
        Integer iMaximo = (valorMaximo > 0 ? valorMaximo : 0);

        TextView qtdTexto = dialogFinal.findViewById(R.id.alerta_quantidade_produto_texto);
        TextView qtdExibicaoCx = dialogFinal.findViewById(R.id.alerta_quantidade_produto_cx_exibicao);
        TextView qtdExibicaoUn = dialogFinal.findViewById(R.id.alerta_quantidade_produto_un_exibicao);
        RelativeLayout rlCx = dialogFinal.findViewById(R.id.rl_alerta_quantidade_produto_cx);
        RelativeLayout rlProdutoBusca = dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_rl);
        RelativeLayout rlUn = dialogFinal.findViewById(R.id.rl_alerta_quantidade_produto_un);

        ImageButton cxMais = dialogFinal.findViewById(R.id.btn_alerta_quantidade_produto_cx_maisum);
        ImageButton cxMenos = dialogFinal.findViewById(R.id.btn_alerta_quantidade_produto_cx_menosum);
        ImageButton unMais = dialogFinal.findViewById(R.id.btn_alerta_quantidade_produto_un_maisum);
        ImageButton unMenos = dialogFinal.findViewById(R.id.btn_alerta_quantidade_produto_un_menosum);
        ImageButton trocarQtd = dialogFinal.findViewById(R.id.btn_alerta_quantidade_produto_trocar_tipo);
        trocarQtd.setVisibility(View.GONE);
        Button btnSim = dialogFinal.findViewById(R.id.alerta_quantidade_produto_btn_sim);
        Button btnNao = dialogFinal.findViewById(R.id.alerta_quantidade_produto_btn_nao);
        EditText editCx = dialogFinal.findViewById(R.id.alerta_quantidade_produto_cx_edit);
        editCx.setSelectAllOnFocus(true);
        EditText editUn = dialogFinal.findViewById(R.id.alerta_quantidade_produto_un_edit);
        editUn.setSelectAllOnFocus(true);

        qtdTexto.setText(pergunta);

        // The product panel appears only when the configuration flag is "s", a product is given
        // and its description is non-empty; otherwise the panel is hidden.
        if(Global.getGlobal().getConfiguracao().getEXIBIR_PRODUTO_ALERTA().equals("s") && produto != null && produto.getDESCRICAO() != null && !produto.getDESCRICAO().isEmpty()) {
            TextView descProdTexto = dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_desc);
            TextView descCodTexto = dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_cod);
            TextView descEan13Texto = dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_ean13);
            TextView descSecaoTexto = dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_secao);
            descProdTexto.setText(produto.getDESCRICAO());
            descCodTexto.setText("Cod: "  + produto.getCOD() + " / " + produto.getCOD_NO_FOR());
            descEan13Texto.setText("EAN13: " + (produto.getEAN() != null ? produto.getEAN() : ""));
            descSecaoTexto.setText("Seção: " + produto.getSecaoDesc());
            // The section line is hidden but the rest of the panel still shows when
            // exibeProdutoSecao is false.
            descSecaoTexto.setVisibility(exibeProdutoSecao ? View.VISIBLE : View.GONE);
            rlProdutoBusca.setVisibility(View.VISIBLE);
        } else {
            dialogFinal.findViewById(R.id.alerta_quantidade_produto_prod_rl).setVisibility(View.GONE);
        }

        // Enter on the unit field confirms the dialog as if the confirm button were pressed; only
        // ACTION_DOWN is handled so one key press confirms once.
        editUn.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                btnSim.performClick();
                return true;
            }
            return false;
        });

        qtdExibicaoCx.setVisibility(View.GONE);
        qtdExibicaoUn.setVisibility(View.GONE);
        // Units per box stays 1 and the box row is hidden, so the box field stays at "0" and the
        // total comes from the unit field alone.
        Double quantidadeCaixa = 1D;
        editCx.setText("0");

        editUn.setText(Integer.toString(valorInicial));
        rlUn.setVisibility(View.VISIBLE);
        rlCx.setVisibility(View.GONE);

        btnSim.setText(textoBotaoSim);
        btnNao.setText(textoBotaoNao);

        // Adds one box only if the remaining room under iMaximo is at least one box; with a
        // maximum of 10 and a current total of 9 the room is 1, which still allows one more box of
        // 1.
        cxMais.setOnClickListener(v -> {
            int quantidadeCx = f.parseIntDef(editCx.getText().toString(), 0);
            int quantidadeUn = f.parseIntDef(editUn.getText().toString(), 0);
            int qtdAtual = Produto.somaCaixaEUnidade(quantidadeCx, quantidadeUn, quantidadeCaixa.intValue());
            int novoValor = (iMaximo - qtdAtual);
            if (novoValor >= quantidadeCaixa) {
                quantidadeCx++;
                editCx.setText(Integer.toString(quantidadeCx));
            }
        });

        // Stops at 0 so the box field never goes negative through the button.
        cxMenos.setOnClickListener(v -> {
            int quantidadeCx = f.parseIntDef(editCx.getText().toString(), 0);
            if (quantidadeCx == 0) {
                return;
            }
            quantidadeCx--;
            editCx.setText(Integer.toString(quantidadeCx));
        });

        // Adds one unit only while room remains; with a maximum of 10, a total of 9 gives room 1
        // and goes to 10, and a total of 10 gives room 0 and stays.
        unMais.setOnClickListener(v -> {
            int quantidadeCx = f.parseIntDef(editCx.getText().toString(), 0);
            // Text that does not parse falls back to 0 through parseIntDef, so an empty field
            // counts as zero.
            int quantidadeUn = f.parseIntDef(editUn.getText().toString(), 0);
            int qtdAtual = Produto.somaCaixaEUnidade(quantidadeCx, quantidadeUn, quantidadeCaixa.intValue());
            int novoValor = (iMaximo - qtdAtual);
            if (novoValor > 0) {
                quantidadeUn++;
                editUn.setText(Integer.toString(quantidadeUn));
            }
        });

        // Stops at 0 so the unit field never goes negative through the button.
        unMenos.setOnClickListener(v -> {
            int quantidadeUn = f.parseIntDef(editUn.getText().toString(), 0);
            if (quantidadeUn == 0) {
                return;
            }
            quantidadeUn--;
            editUn.setText(Integer.toString(quantidadeUn));
        });

        btnSim.setOnClickListener(v -> {
            int quantidadeCx = f.parseIntDef(editCx.getText().toString(), 0);
            int quantidadeUn = f.parseIntDef(editUn.getText().toString(), 0);
            int somaMax = Produto.somaCaixaEUnidade(quantidadeCx, quantidadeUn, quantidadeCaixa.intValue());
            // A zero total is refused unless liberaZero was set, and the dialog stays open.
            if(!liberaZero && somaMax == 0) {
                f.exibeAlerta(activity, "Valor inválido");
                return;
            }
            // Compared with the raw maximum, so -1 skips the check while 0 rejects any positive
            // total; the dialog stays open after the warning.
            if (valorMaximo > -1 && somaMax > valorMaximo) {
                f.exibeAlerta(activity, "Valor excede o máximo.");
            } else {
                // When asked to and a positive maximum exists, a total below or different from it
                // needs a second confirmation; with a maximum of 10 and a typed 7 the message
                // reports 3 remaining, and only confirming that prompt closes this dialog and
                // passes 7 on.
                if(alertaSeNaoForIgualAoValorMaximo && somaMax != valorMaximo && valorMaximo > 0){
                    f.exibeAlertaConfirmacao(activity, "Ainda restam " + f.formataTextoQtdProduto(Double.valueOf((iMaximo - somaMax)), produto) + ". Deseja confirmar assim mesmo?",
                        () -> {
                            dialogFinal.dismiss();
                            if(respostaPosivita != null){
                                respostaPosivita.run(somaMax);
                            }
                        }, null
                    );
                } else {
                    // Dismiss runs before the callback, so the alert tag is already removed when
                    // the callback runs.
                    dialogFinal.dismiss();
                    if (respostaPosivita != null) {
                        if (modoQuilo) {
                            respostaPosivita.run(somaMax);
                        } else {
                            respostaPosivita.run(somaMax);
                        }
                    }
                }
            }
        });

        // Cancel always closes the dialog and reports 0, whatever was typed.
        btnNao.setOnClickListener(v -> {
            dialogFinal.dismiss();
            if (respostaNegativa != null) {
                respostaNegativa.run(0);
            }
        });

        dialogFinal.setOnShowListener(dialog -> {
            // The work runs 200 ms after the dialog is shown, so custom backgrounds, focus,
            // keyboard and the caller's onShowListener all happen after that delay rather than
            // immediately.
            new Handler().postDelayed(() -> {
                if (backgroundProduto != null) {
                    rlProdutoBusca.setBackground(ContextCompat.getDrawable(activity, backgroundProduto));
                }
                if (backgroundBotaoSim != null) {
                    btnSim.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoSim));
                }
                if (backgroundBotaoNao != null) {
                    btnNao.setBackground(ContextCompat.getDrawable(activity, backgroundBotaoNao));
                }
                editUn.requestFocus();
                // The soft keyboard opens only when the configuration flag equals "s"; focus moves
                // to the unit field either way.
                if(Global.getGlobal().getConfiguracao().getEXIBIR_TECLADO().equals("s")) {
                    App.mostrarTeclado(dialogFinal.getContext(), editUn);
                }
                if(onShowListener != null){
                    onShowListener.run(dialogFinal);
                }
            }, 200);
        });
        dialogFinal.setOnDismissListener(dialog -> {
            Global.getGlobal().removerAlerta(idTag);
        });

        dialogFinal.show();
        // Called only after show(), once the dialog's window has been created.
        f.configuraTamanhoDialog(activity, dialogFinal);

        return dialogFinal;
    }

    public boolean isAlertaSeNaoForIgualAoValorMaximo() {
        return alertaSeNaoForIgualAoValorMaximo;
    }

    public AlertaQtd setAlertaSeNaoForIgualAoValorMaximo(boolean alertaSeNaoForIgualAoValorMaximo) {
        this.alertaSeNaoForIgualAoValorMaximo = alertaSeNaoForIgualAoValorMaximo;
        return this;
    }

    public Integer getBackgroundProduto() {
        return backgroundProduto;
    }

    public AlertaQtd setBackgroundProduto(Integer backgroundProduto) {
        this.backgroundProduto = backgroundProduto;
        return this;
    }

    public Integer getBackgroundBotaoSim() {
        return backgroundBotaoSim;
    }

    public AlertaQtd setBackgroundBotaoSim(Integer backgroundBotaoSim) {
        this.backgroundBotaoSim = backgroundBotaoSim;
        return this;
    }

    public Integer getBackgroundBotaoNao() {
        return backgroundBotaoNao;
    }

    public AlertaQtd setBackgroundBotaoNao(Integer backgroundBotaoNao) {
        this.backgroundBotaoNao = backgroundBotaoNao;
        return this;
    }

    public Boolean getModoQuilo() {
        // Reads a never-set flag as false so show() can unbox it without a null check.
        return modoQuilo == null ? false : modoQuilo;
    }

    /**
     * Takes no argument: it can only turn kilo mode on, and an instance cannot switch it back off.
     */
    public AlertaQtd setModoQuilo() {
        this.modoQuilo = true;
        return this;
    }
}
