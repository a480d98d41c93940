/*
 * Holds one public rollno string, given to the package-private constructor.
 */
package anthropic.tgclerkapp;

public class Data_Mutliple_Stud {
    public String rollno;
    Data_Mutliple_Stud(String rollno) {
        this.rollno = rollno;

    }
}
