package br.com.dravotec.wms.beans;

import java.util.HashSet;

/**
 * State shared by the whole app: the company, its configuration and the ids of the alerts that
 * are open.
 */
public class Global {

    private static Global global;
    private static long qtdChamadasFuncoes;

    private Empresa empresa;
    private Configuracao configuracao;
    private final HashSet<String> alertas = new HashSet<>();

    public static Global getGlobal() {
        if (global == null) global = new Global();
        return global;
    }

    /**
     * Counts the calls of the functions that report themselves here.
     */
    public static void incFunc() {
        qtdChamadasFuncoes++;
    }

    public Empresa getEmpresa() {
        if (empresa == null) empresa = new Empresa();
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Configuracao getConfiguracao() {
        if (configuracao == null) configuracao = new Configuracao();
        return configuracao;
    }

    public void setConfiguracao(Configuracao configuracao) {
        this.configuracao = configuracao;
    }

    public void addAlerta(String id) {
        alertas.add(id);
    }

    public void removerAlerta(String id) {
        alertas.remove(id);
    }

    public boolean hasAlertaAtivo() {
        return !alertas.isEmpty();
    }
}
