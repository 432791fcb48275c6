/*
 * Empty event type implementing CxwBus.IEvent; it carries no data.
 */
package soldador.com.jion.studentapp.event

import soldador.com.jion.util.CxwBus

class PrivacyEvent: CxwBus.IEvent {

}
