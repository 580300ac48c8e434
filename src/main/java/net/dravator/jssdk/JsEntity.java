/*
 * A message to page script: the action it answers and its parameters.
 */
package net.dravator.jssdk;

public class JsEntity<T> {
    private String actionName;
    private T parameters;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public T getParameters() {
        return parameters;
    }

    public void setParameters(T parameters) {
        this.parameters = parameters;
    }
}
