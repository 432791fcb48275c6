package com.rennoria.sdk.message;

/** A message record the action handler queues as an event (nothing of it is read). */
public class MessageData {
}
