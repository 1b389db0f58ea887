package br.com.galbelio.util;

/**
 * Interface para a criação de wrappers de objetos
 */
public interface Wrapper {

    /**
     * Retorna o objeto interno do wrapper
     *
     * @return Objeto do wrapper
     */
    public Object getObjeto();
}
