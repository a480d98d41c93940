/*
 * Holds one public name string, given to the package-private constructor.
 */
package anthropic.tgclerkapp;

public class Data_Multiple_Teacher {
    public String name;
    Data_Multiple_Teacher(String name) {
        this.name = name;

    }
}
