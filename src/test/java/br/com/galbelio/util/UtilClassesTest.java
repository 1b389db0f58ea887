/*
 * JUnit 4 checks for the reflection helpers in UtilClasses, run against two nested classes:
 * reading values along dotted property paths, finding getters and setters, writing values, and
 * resolving fields through inherited members and nested types.
 */
package br.com.galbelio.util;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilClassesTest {

    /**
     * id has a getter but no setter and lives in the superclass, so field lookups must climb the
     * class hierarchy.
     */
    public static class Base {

        private Integer id;

        public Integer getId() {
            return id;
        }
    }

    /**
     * pai and filhos have getters only, which is what makes writing pai fail with
     * NoSuchMethodException below.
     */
    public static class Item extends Base {

        private String nome;
        private boolean ativo;
        private Item pai;
        private List<Item> filhos;

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public boolean isAtivo() {
            return ativo;
        }

        public void setAtivo(boolean ativo) {
            this.ativo = ativo;
        }

        public Item getPai() {
            return pai;
        }

        public List<Item> getFilhos() {
            return filhos;
        }
    }

    /**
     * Sets the private field directly, which the enclosing test class may do with its own nested
     * class.
     */
    private static Item item(String nome) {
        Item item = new Item();
        item.nome = nome;
        return item;
    }

    @Test
    public void leValorPeloCaminho() throws Exception {
        Item item = item("filho");
        item.pai = item("pai");
        item.ativo = true;
        item.filhos = Arrays.asList(item("a"), item("b"));
        // Dotted paths go through each getter in turn. "filhos.nome" collects the name of every
        // list element, and a null pai halfway along gives null rather than an exception.
        assertEquals("pai", UtilClasses.obterValorPropriedade(item, "pai.nome"));
        assertEquals(true, UtilClasses.obterValorPropriedade(item, "ativo"));
        assertEquals(Arrays.asList("a", "b"), UtilClasses.obterValorPropriedade(item, "filhos.nome"));
        assertNull(UtilClasses.obterValorPropriedade(item, "pai.pai.nome"));
        assertEquals("filho", UtilClasses.executarGetter(item, "nome"));
        assertTrue(UtilClasses.classeTemMetodo(Item.class, "getPai"));
        // A boolean property resolves to its is-prefixed getter.
        assertEquals("isAtivo", UtilClasses.obterGetter(item, "ativo").getName());
        try {
            UtilClasses.executarGetter(item, "idade");
            fail();
        } catch (NoSuchMethodException ex) {
            assertTrue(ex.getMessage().contains("idade"));
        }
    }

    @Test
    public void gravaValor() throws Exception {
        Item item = new Item();
        assertEquals("setNome", UtilClasses.obterSetter(item, "nome").getName());
        UtilClasses.setarValorPropriedade(item, "nome", "novo");
        // This overload names the parameter type, here primitive boolean to match
        // setAtivo(boolean).
        UtilClasses.setarValorPropriedade(item, "ativo", boolean.class, true);
        assertEquals("novo", item.getNome());
        assertTrue(item.isAtivo());
        try {
            UtilClasses.setarValorPropriedade(item, "pai", item);
            fail();
        } catch (NoSuchMethodException ex) {
            assertTrue(ex.getMessage().contains("pai"));
        }
    }

    @Test
    public void camposPeloCaminho() throws Exception {
        Field id = UtilClasses.obterField(Item.class, "pai.id");
        assertEquals(Base.class, id.getDeclaringClass());
        // Returns one FieldHelper per step, each carrying the path up to that step.
        List<FieldHelper> campos = UtilClasses.obterTodosFields(Item.class, "pai.nome");
        assertEquals("pai", campos.get(0).getPath());
        assertEquals("pai.nome", campos.get(1).getPath());
        assertEquals(String.class, campos.get(1).getField().getType());
        try {
            UtilClasses.obterField(Item.class, "pai.idade");
            fail();
        } catch (NoSuchFieldException ex) {
            assertTrue(ex.getMessage().contains("idade"));
        }
    }
}
