/*
 * Builds and shows a modal dialog in which the operator scans a product's barcodes one by one to
 * count down a preset quantity of boxes and units. Callers chain the setters, each returning this,
 * and then call show(), which fills defaults through the getters and hands every value to the
 * static builder. The builder picks the box size and layout, and wires a scanner key listener that
 * lowers the box or unit field, a timer that keeps focus on the scan field, and the confirm and
 * cancel buttons. While open, the dialog's id is registered in Global and it is removed on
 * dismiss; the positive callback receives how much was counted.
 */
package br.com.dravotec.wms.paginas.components;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import br.com.dravotec.wms.beans.SGITimer;
import br.com.dravotec.wms.validacoes.SGIRunnable;
import br.com.dravotec.wms.validacoes.f;

public class AlertaQtdProdutoItemPorItem {
    private String pergunta;
    private String btnSim,btnNao;
    private SGIRunnable<Integer> respostaPosivita, respostaNegativa;
    /**
     * Starting quantity in units; the box and unit fields are filled from it and each scan counts
     * down from there.
     */
    private int valorInput;
    /**
     * Units per box. Null, or a value of 1 or less, is treated as a box of 1 unless the scanned
     * barcode carries its own item count.
     */
    private Double qtdConv;
    private String unidade;
    private String unidConv;
    private boolean liberaZero;
    private String tipo;
    private Produto produto;
    private Activity activity;
    private SGIRunnable<Dialog> onShowListener;
    /**
     * Code scanned before opening. It is looked up in DBCodigoBarra, and when its record has
     * QTD_ITENS above zero that count replaces qtdConv.
     */
    private String codigoBipado;
    /**
     * Boxed Boolean so that null means not set; the getter then fills it once from the Empresa
     * check.
     */
    private Boolean exibeProdutoSecao;
    private boolean exibeQtdDisponivel;

    /**
     * When true, the dialog counts only boxes (tipo "CAIXA") or only units, and each scan must be
     * the matching DUN14 or EAN code.
     */
    private boolean apenasCxOuApenasUnidade;
    /**
     * -1 means no maximum. Any value not above zero becomes 0 in the confirm calculation.
     */
    private int valorMaximo = -1;

    /**
     * exibeQtdDisponivel starts true. Every other option stays unset until its setter is called,
     * and the getters supply the defaults.
     */
    public AlertaQtdProdutoItemPorItem(Activity pActivity, String pPergunta){
        this.exibeQtdDisponivel = true;
        this.activity = pActivity;
        this.pergunta = pPergunta;
    }

    public Activity getActivity() { return activity; }

    public String getPergunta() { if(pergunta == null) pergunta = ""; return pergunta; }

    public SGIRunnable<Integer> getRespostaPosivita() { if(pergunta == null) pergunta = ""; return respostaPosivita; }

    public AlertaQtdProdutoItemPorItem setRespostaPosivita(SGIRunnable<Integer> pRespostaPosivita) {
        respostaPosivita = pRespostaPosivita;
        return this;
    }

    public SGIRunnable<Integer> getRespostaNegativa() { return respostaNegativa; }

    public AlertaQtdProdutoItemPorItem setRespostaNegativa(SGIRunnable<Integer> pRespostaNegativa) {
        respostaNegativa = pRespostaNegativa;
        return this;
    }

    public String getBtnSim() { if(btnSim == null)btnSim = "Confirmar"; return btnSim; }

    public AlertaQtdProdutoItemPorItem setBtnSim(String pBtnSim) {
        btnSim = pBtnSim;
        return this;
    }

    public String getCodigoBipado() { if(codigoBipado == null) codigoBipado = ""; return codigoBipado; }

    public AlertaQtdProdutoItemPorItem setCodigoBipado(String pCodigoBipado) {
        codigoBipado = pCodigoBipado;
        return this;
    }

    /**
     * Resolved lazily and cached, so once it has been read the instance keeps that value.
     */
    public Boolean getExibeProdutoSecao() {
        if(exibeProdutoSecao == null){
            exibeProdutoSecao = !Empresa.isMATHEUZAO();
        }
        return exibeProdutoSecao;
    }

    public AlertaQtdProdutoItemPorItem setExibeProdutoSecao(Boolean pExibeProdutoSecao) {
        exibeProdutoSecao = pExibeProdutoSecao;
        return this;
    }

    public String getBtnNao() { if(btnNao == null)btnNao = "Cancelar"; return btnNao; }

    public AlertaQtdProdutoItemPorItem setBtnNao(String pBtnNao) {
        btnNao = pBtnNao;
        return this;
    }

    public int getValorInput() { return valorInput; }

    public AlertaQtdProdutoItemPorItem setValorInput(int pValorInput) {
        valorInput = pValorInput;
        return this;
    }

    public int getValorMaximo() { return valorMaximo; }

    public AlertaQtdProdutoItemPorItem setValorMaximo(int pValorMaximo) {
        if(pValorMaximo < 0) {
            valorMaximo = pValorMaximo;
        }else{
            valorMaximo =  pValorMaximo;
        }
        return this;
    }

    public Double getQtdConv() { return qtdConv; }

    public AlertaQtdProdutoItemPorItem setQtdConv(Double pQtdConv) {
        qtdConv = pQtdConv;
        return this;
    }

    public String getUnidade() { if(unidade == null)unidade = ""; return unidade; }

    public AlertaQtdProdutoItemPorItem setUnidade(String pUnidade) {
        unidade = pUnidade;
        return this;
    }

    public String getUnidConv() { if(unidConv == null)unidConv = ""; return unidConv; }

    public AlertaQtdProdutoItemPorItem setUnidConv(String pUnidConv) {
        unidConv = pUnidConv;
        return this;
    }

    public boolean isLiberaZero() { return liberaZero; }

    public AlertaQtdProdutoItemPorItem setLiberaZero(boolean pLiberaZero) {
        liberaZero = pLiberaZero;
        return this;
    }

    public boolean isApenasCxOuApenasUnidade() { return apenasCxOuApenasUnidade; }

    public AlertaQtdProdutoItemPorItem setApenasCxOuApenasUnidade(boolean pApenasCxOuApenasUnidade) {
        apenasCxOuApenasUnidade = pApenasCxOuApenasUnidade;
        return this;
    }

    public String getTipo() { if(tipo == null)tipo = ""; return tipo; }

    public AlertaQtdProdutoItemPorItem setTipo(String pTipo) {
        tipo = pTipo;
        return this;
    }

    public Produto getProduto() { return produto; }

    public AlertaQtdProdutoItemPorItem setProduto(Produto pProduto) {
        produto = pProduto;
        return this;
    }

    public SGIRunnable<Dialog> getOnShowListener() { return onShowListener; }

    public AlertaQtdProdutoItemPorItem setOnShowListener(SGIRunnable<Dialog> pOnShowListener) {
        onShowListener = pOnShowListener;
        return this;
    }

    /**
     * Reads every option through its getter, so null strings become "Confirmar", "Cancelar" or ""
     * before the builder runs. It returns the dialog already shown.
     */
    public Dialog show(){
        return this.exibeAlertaQuantidadeProduto(
            this.getActivity()
            ,this.getPergunta()
            ,this.getRespostaPosivita()
            ,this.getRespostaNegativa()
            ,this.getBtnSim()
            ,this.getBtnNao()
            ,this.getValorInput()
            ,this.getValorMaximo()
            ,this.getQtdConv()
            ,this.getUnidade()
            ,this.getUnidConv()
            ,this.isLiberaZero()
            ,this.isApenasCxOuApenasUnidade()
            ,this.getTipo()
            ,this.getProduto()
            ,this.getOnShowListener()
            ,this.isExibeQtdDisponivel()
            ,this.getExibeProdutoSecao()
            ,this.getCodigoBipado());
    }

    /**
     * Static, so the dialog captures only the values passed in; later setter calls on the builder
     * object do not change a dialog that is already open.
     */
    private static Dialog exibeAlertaQuantidadeProduto(Activity activity, String pergunta, SGIRunnable<Integer> respostaPosivita, SGIRunnable<Integer> respostaNegativa, String btnSim, String btnNao, int pInput, int pMaximo, Double qtdConv, String unidade, String unidConv, boolean pLiberaZero, boolean pExibeApenasCxOuApenasUnidade, String tipo, Produto produto, SGIRunnable<Dialog> onShowListener, boolean pExibeQtdDisponivel, boolean pExibeProdutoSecao, String pCodigoBipado){
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alerta_quantidade_produto_item_por_item);
        // Neither back nor a touch outside closes it. The only way out is the two buttons, and
        // both end in dismiss and its cleanup.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Random id registered in Global while the dialog is open. The timer checks
        // hasAlertaAtivo, and the dismiss listener removes this id.
        final String idAlerta = f.random();
        Global.getGlobal().addAlerta(idAlerta);

        // Quantidade por caixa: vem da conversão do produto ou, se houver, da quantidade do código de barras bipado.
        int qtdImportada = qtdConv != null && qtdConv > 1 ? qtdConv.intValue() : 1;
        // The box label defaults to CX. A barcode record with an item count overrides it with its
        // own unit, or UN. Example: qtdConv 12.0 gives qtdImportada 12, while qtdConv 0.5 or null
        // gives 1.
        String unidExibicao = f.isNullOrEmpty(unidConv) ? "CX" : unidConv.toUpperCase();
        CodigoBarra cod = DBCodigoBarra.get(pCodigoBipado, "");
        boolean usouQtdCodigoBarra = false;
        Double qtdConvFinal = qtdConv != null ? qtdConv : 1D;
        // A barcode quantity wins over the product conversion and sets usouQtdCodigoBarra. That
        // flag later forces the box-only layout, the red label and the extra notice.
        if (cod != null && cod.getQTD_ITENS() > 0) {
            qtdConvFinal = cod.getQTD_ITENS();
            qtdImportada = qtdConvFinal.intValue();
            unidExibicao = f.isNullOrEmpty(cod.getUNIDADE()) ? "UN" : cod.getUNIDADE().toUpperCase();
            usouQtdCodigoBarra = true;
        }
        // Final copy so that the click listener lambda can read the chosen box size.
        final Double qtdConvCalculo = qtdConvFinal;
        Integer pMaximoFinal = pMaximo > 0 ? pMaximo : 0; // pMaximo. Apenas para a condicao no botao simFinal.

        TextView pergunta_popup = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_texto);
        TextView unCompExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_cx_exibicao);
        TextView unExibicao = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_un_exibicao);
        RelativeLayout caixaRl = dialog.findViewById(R.id.rl_alerta_quantidade_produto_item_por_item_cx);
        RelativeLayout unRl = dialog.findViewById(R.id.rl_alerta_quantidade_produto_item_por_item_un);
        Button btnSimFinal = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_btn_sim);
        Button btnNaoFinal = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_btn_nao);
        final EditText caixa = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_cx_edit);
        // Both count fields are disabled and unfocusable, so only the initial fill and scans in
        // etCodigo change their values.
        caixa.setEnabled(false);
        caixa.setFocusable(false);
        final EditText unidades = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_un_edit);
        unidades.setEnabled(false);
        unidades.setFocusable(false);
        final EditText etCodigo = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_codigo_barras);

        // Acts once per key press, on ACTION_DOWN of Enter or D-pad center, which end a scanned
        // code. Returning true consumes the key, so it does not reach the field.
        etCodigo.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == (KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                String codigo = etCodigo.getText().toString();
                // A code that does not belong to the product is rejected first: error beep,
                // message, field cleared, and the counts stay unchanged.
                if (!produto.isCodigoBarra(codigo)) {
                    App.beepErro();
                    f.exibeAlerta(dialog.getContext(), "Você deve bipar o produto " + produto.getCOD() + " - " + produto.getDESCRICAO());
                    etCodigo.getText().clear();
                    return true;
                }

                // In single-mode counting, a CAIXA dialog accepts only the product's DUN14, and
                // any other tipo accepts only its EAN.
                if (pExibeApenasCxOuApenasUnidade) {
                    if (tipo != null && tipo.equals("CAIXA") && !produto.isDUN14(codigo)) {
                        App.beepErro();
                        f.exibeAlerta(dialog.getContext(), "Você deve bipar o DUN14 do produto" + produto.getCOD() + " - " + produto.getDESCRICAO());
                        etCodigo.getText().clear();
                        return true;
                    } else if ((tipo == null || !tipo.equals("CAIXA")) && !produto.isEAN(codigo)) {
                        App.beepErro();
                        f.exibeAlerta(dialog.getContext(), "Você deve bipar o EAN13 do produto " + produto.getCOD() + " - " + produto.getDESCRICAO());
                        etCodigo.getText().clear();
                        return true;
                    }
                }

                int cx = f.parseIntDef(caixa.getText().toString(), 0);
                int un = f.parseIntDef(unidades.getText().toString(), 0);
                // A DUN14 of a product with QTD_CONV above 1 takes one box off, and every other
                // accepted code takes one unit off. Example: with 3 boxes and 2 units, a DUN14
                // scan leaves 2 and 2. At zero the count is not lowered and an error is shown.
                if(produto.isDUN14(codigo) && produto.getQTD_CONV() > 1){
                    if(cx > 0){
                        cx--;
                        caixa.setText(cx + "");
                        App.beepSucesso1();
                    }else {
                        App.beepErro();
                        f.exibeAlerta(dialog.getContext(), "Não há mais caixas restantes");
                    }
                }else{
                    if(un > 0){
                        un--;
                        unidades.setText(un + "");
                        App.beepSucesso1();
                    }else {
                        App.beepErro();
                        f.exibeAlerta(dialog.getContext(), "Não há mais unidades restantes");
                    }
                }
                // Cleared after every handled scan so that the next code starts from an empty
                // field.
                etCodigo.getText().clear();
                return true;
            }
            return false;
        });

        // On each tick it requests focus on the scan field again while Global reports an active
        // alert, so scans keep landing in etCodigo. It starts on show and stops on dismiss.
        SGITimer timer = new SGITimer(300) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!Global.getGlobal().hasAlertaAtivo()) {
                    return;
                }
                etCodigo.requestFocus();
            }
        };

        pergunta_popup.setText(pergunta);

        // Exibe o produto;
        if(Global.getGlobal().getConfiguracao().getEXIBIR_PRODUTO_ALERTA().equals("s") && produto != null && produto.getDESCRICAO() != null && !produto.getDESCRICAO().isEmpty()){
            RelativeLayout rlProduto = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_rl);
            TextView tvProdDesc = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_desc);
            TextView tvProdCod = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_cod);
            TextView tvProdEan = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_ean13);
            TextView tvProdSecaoId = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_secao);
            
            tvProdDesc.setText(produto.getDESCRICAO());
            tvProdCod.setText("Cod: " + produto.getCOD() + " / " + produto.getCOD_NO_FOR());
            tvProdEan.setText("EAN13: " + (produto.getEAN() != null ? produto.getEAN() : ""));
            tvProdSecaoId.setText("Seção: " + produto.getSecaoDesc());
            tvProdSecaoId.setVisibility(pExibeProdutoSecao ? View.VISIBLE : View.GONE);

            rlProduto.setVisibility(View.VISIBLE);
        }else{
            RelativeLayout rlProduto = dialog.findViewById(R.id.alerta_quantidade_produto_item_por_item_prod_rl);
            rlProduto.setVisibility(View.GONE);
        }

        // Rótulo da caixa com a quantidade por caixa.
        SpannableString spanStringUnCompExibicao = new SpannableString("(x" + qtdImportada + ")");
        // The multiplier is drawn at 70% size after the unit label, for example CX(x12).
        spanStringUnCompExibicao.setSpan(new RelativeSizeSpan(0.7f), 0, spanStringUnCompExibicao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilderUnCompExibicao = new SpannableStringBuilder();
        stringBuilderUnCompExibicao.append(unidExibicao);
        stringBuilderUnCompExibicao.append(spanStringUnCompExibicao);
        unCompExibicao.setText(stringBuilderUnCompExibicao);

        // Unidade 1.
        SpannableString spanStringUnExibicao = new SpannableString("(x1)");
        spanStringUnExibicao.setSpan(new RelativeSizeSpan(0.7f), 0, spanStringUnExibicao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilderUnExibicao = new SpannableStringBuilder();
        // The unit label falls back to "un" when unidade is empty.
        stringBuilderUnExibicao.append(f.isNullOrEmpty(unidade) ? "un" : unidade.toLowerCase());
        stringBuilderUnExibicao.append(spanStringUnExibicao);
        unExibicao.setText(stringBuilderUnExibicao);

        // Mostra informação sobre alerta adicional.
        TextView alerta_adicional = dialog.findViewById(R.id.alerta_quantidade_produto_alerta_adicional);
        // The notice shows only when the box size came from the scanned barcode.
        alerta_adicional.setVisibility(usouQtdCodigoBarra ? View.VISIBLE : View.GONE);

        // Muda coloração
        if(usouQtdCodigoBarra){
            // Barcode-sized boxes: only the box field is shown. It is filled from pInput converted
            // with that box size, and units start at 0.
            unCompExibicao.setTextColor(ContextCompat.getColor(activity, R.color.vermelho_logo));
            caixa.setText(""+ Produto.unidadeToCaixa(pInput, qtdConvCalculo.intValue()));
            unidades.setText("0");
            unRl.setVisibility(View.GONE);
            caixaRl.setVisibility(View.VISIBLE);

        }else if (Global.getGlobal().getConfiguracao().getTIPO_EXIBICAO_QTD().equals(0)){// 0 - Somente Unidade
            caixa.setText("0");
            unidades.setText( Integer.toString(pInput));
            unRl.setVisibility(View.VISIBLE);
            caixaRl.setVisibility(View.GONE);

        }else{
            // Vamos fazer o cálculo
            if (pExibeApenasCxOuApenasUnidade){
                // Exibe apenas caixa (tipo "CAIXA") ou apenas unidade.
                if(tipo.equals("CAIXA") && qtdConvCalculo.intValue() > 1){
                    // tipo is never null here, because show() passes getTipo(), which turns null
                    // into "". A CAIXA dialog with more than 1 unit per box shows boxes only and
                    // turns both buttons red. Otherwise it shows units only.
                    caixa.setText(""+ Produto.unidadeToCaixa(pInput, qtdConvCalculo.intValue()));
                    unidades.setText("0");
                    unRl.setVisibility(View.GONE);
                    caixaRl.setVisibility(View.VISIBLE);

                    btnSimFinal.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.button_selector_2_red));
                    btnSimFinal.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    btnNaoFinal.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.button_selector_2_red));
                    btnNaoFinal.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }else{
                    caixa.setText("0");
                    unidades.setText(Integer.toString(pInput));
                    unRl.setVisibility(View.VISIBLE);
                    caixaRl.setVisibility(View.GONE);
                }
            }else if(qtdConvCalculo < 2 || pMaximo < qtdConvCalculo){
                // Exibe a quantidade apenas em unidades.
                caixa.setText("0");
                // Taken when a box holds fewer than 2 units or when pMaximo is below one box. For
                // example, pMaximo 5 with 6 per box shows units only. With the default valorMaximo
                // of -1, this branch is taken whenever it is reached.
                unidades.setText( Integer.toString(pInput));
                unRl.setVisibility(View.VISIBLE);
                caixaRl.setVisibility(View.GONE);

            }else{
                // Exibe a quantidade em caixas e unidades.
                int cx = Produto.unidadeToCaixa(pInput, qtdConvCalculo.intValue());
                // Splits pInput into whole boxes and leftover units, using the same box size that
                // confirm uses to add them back together.
                int sobraCx = Produto.unidadesDeSobraCaixa(pInput, cx, qtdConvCalculo.intValue());
                caixa.setText(Integer.toString(cx));
                unidades.setText(Integer.toString(sobraCx));
                unRl.setVisibility(View.VISIBLE);
                caixaRl.setVisibility(View.VISIBLE);
            }
        }

        btnSimFinal.setText(btnSim);
        btnNaoFinal.setText(btnNao);

        // Adds the remaining boxes and units back into units and subtracts that from pMaximoFinal,
        // so the callback gets the amount counted. Example: with pMaximo 12 and 2 units left, the
        // callback gets 10. With no maximum set, pMaximoFinal is 0.
        btnSimFinal.setOnClickListener(v -> {
            int cx, un;
            cx = f.parseIntDef(caixa.getText().toString(), 0);
            un = f.parseIntDef(unidades.getText().toString(), 0);
            final int qtdBipagemFinal = Produto.somaCaixaEUnidade(cx, un, qtdConvCalculo.intValue());
            int quantidade_final = pMaximoFinal - qtdBipagemFinal;

            // In single-mode counting, unless the setting is units only, only the field in use
            // decides whether to ask for confirmation: boxes for CAIXA, units otherwise.
            if(pExibeApenasCxOuApenasUnidade && !Global.getGlobal().getConfiguracao().getTIPO_EXIBICAO_QTD().equals(0)){// 0 - Somente Unidade
                if(tipo != null && tipo.equals("CAIXA")){
                    if(cx > 0) {
                        f.exibeAlertaConfirmacao(activity, "Ainda restam " + cx + " caixas. Deseja confirmar mesmo assim?", () -> {
                            dialog.dismiss();
                            if(respostaPosivita != null) {
                                respostaPosivita.run(quantidade_final);
                            }
                        }, null);
                    }else{
                        dialog.dismiss();
                        if(respostaPosivita != null) {
                            respostaPosivita.run(quantidade_final);
                        }
                    }
                }else if(un > 0) {
                    f.exibeAlertaConfirmacao(activity, "Ainda restam " + un + " unidades do produto. Deseja confirmar mesmo assim?", () -> {
                        dialog.dismiss();
                        if (respostaPosivita != null) {
                            respostaPosivita.run(quantidade_final);
                        }
                    }, null);
                }else{
                    dialog.dismiss();
                    if(respostaPosivita != null) {
                        respostaPosivita.run(quantidade_final);
                    }
                }
            }else{
                // Otherwise any remaining total triggers a confirmation first, with the remainder
                // formatted through the product.
                if(qtdBipagemFinal > 0){// Ainda há quantidade restante.
                    f.exibeAlertaConfirmacao(activity, "Ainda restam "+ f.formataTextoQtdProduto(Double.valueOf(qtdBipagemFinal), produto) +". Deseja confirmar mesmo assim?", () -> {
                        // Declining the confirmation leaves the dialog open, so scanning can
                        // continue.
                        dialog.dismiss();
                        if(respostaPosivita != null) {
                            respostaPosivita.run(quantidade_final);
                        }
                    }, null);
                }else{
                    dialog.dismiss();
                    if(respostaPosivita != null) {
                        respostaPosivita.run(quantidade_final);
                    }
                }
            }
        });

        // Cancel also asks for confirmation first; on yes, the negative callback receives 0.
        btnNaoFinal.setOnClickListener( v -> {
            f.exibeAlertaConfirmacao(activity, "Tem certeza que deseja cancelar?", () -> {
                dialog.dismiss();
                if(respostaNegativa != null) {
                    respostaNegativa.run(0);
                }
            }, null);
        });

        // The timer starts only once the dialog is showing; after that, the caller's
        // onShowListener receives the dialog.
        dialog.setOnShowListener(dialogInterface -> {
            timer.start();
            if(onShowListener != null)
                onShowListener.run(dialog);
        });

        // Runs on every dismissal, whichever button caused it. It releases the Global alert id and
        // stops the focus timer.
        dialog.setOnDismissListener(dialogInterface -> {
            Global.getGlobal().removerAlerta(idAlerta);
            if(timer != null)
                timer.stop();
        });

        // Size is applied after show(), and the dialog returned is already visible.
        dialog.show();
        f.configuraTamanhoDialog(activity, dialog);
        return dialog;
    }

    public boolean isExibeQtdDisponivel() { return exibeQtdDisponivel; }

    public AlertaQtdProdutoItemPorItem setExibeQtdDisponivel(boolean pExibeQtdDisponivel) {
        exibeQtdDisponivel = pExibeQtdDisponivel;
        return this;
    }

}
