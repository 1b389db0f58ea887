package br.com.galbelio.util;

import java.lang.reflect.Field;

/**
 * Field encontrado em um caminho de propriedades, com o caminho até ele (ex.
 * "a.b").
 */
public class FieldHelper {

    private Field field;
    /**
     * The full dotted path from the root class to this field, such as "pai.nome" for nome reached
     * through pai.
     */
    private String path;

    public FieldHelper(Field field, String path) {
        this.field = field;
        this.path = path;
    }

    public Field getField() {
        return field;
    }

    public String getPath() {
        return path;
    }
}
