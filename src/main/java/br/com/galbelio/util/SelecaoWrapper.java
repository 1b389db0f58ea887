package br.com.galbelio.util;

/**
 * Wrapper que marca se o objeto interno está selecionado.
 */
public class SelecaoWrapper implements Wrapper {

    /**
     * The wrapped object is fixed at construction. Only the selection flag can change afterwards.
     */
    private Object objeto;
    private boolean selecionado;

    /**
     * Cria o wrapper com o objeto não selecionado.
     *
     * @param objeto Objeto do wrapper
     */
    public SelecaoWrapper(Object objeto) {
        this(objeto, false);
    }

    public SelecaoWrapper(Object objeto, boolean selecionado) {
        this.objeto = objeto;
        this.selecionado = selecionado;
    }

    /**
     * Returns the same instance that was given to the constructor.
     */
    @Override
    public Object getObjeto() {
        return objeto;
    }

    public boolean getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }
}
