package com.rennoria.sdk.network;

/** A network record the action handler queues as an event (nothing of it is read). */
public class NetworkEventData {
}
