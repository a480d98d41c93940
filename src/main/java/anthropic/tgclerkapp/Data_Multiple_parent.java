/*
 * Holds one public rollno string, given to the package-private constructor.
 */
package anthropic.tgclerkapp;

public class Data_Multiple_parent {
    public String rollno;
    Data_Multiple_parent(String rollno) {
        this.rollno = rollno;

    }
}
