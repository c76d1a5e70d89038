/*
 * Question-to-answer map built from a ResetPasscodeTask's inputs: the keys are
 * UserSession.getCardNumber applied to third and fourth, and the values are fifth and sixth.
 */
package app.core;

import java.util.HashMap;

final class SecurityQAMap extends HashMap<String, String>
{
    private ResetPasscodeTask             task;

    SecurityQAMap(ResetPasscodeTask resetPasscodeTask)
    {
        super();
        this.task = resetPasscodeTask;
        this.put(UserSession.getInstance().getCardNumber(resetPasscodeTask.requestData2.third), resetPasscodeTask.requestData2.fifth);
        // If both keys come out equal, this put overwrites the first entry and the map holds one
        // pair.
        this.put(UserSession.getInstance().getCardNumber(resetPasscodeTask.requestData2.fourth), resetPasscodeTask.requestData2.sixth);
    }
}
