package br.com.dravotec.wms.validacoes;

/**
 * Action that receives a value, such as the quantity a dialog confirmed.
 */
public interface SGIRunnable<T> {
    void run(T valor);
}
