/*
 * Concrete subclass of AbstractHandler that adds no members of its own.
 */
package BriroNor;

class BaseHandler extends AbstractHandler {

}
