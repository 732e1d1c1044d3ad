/*
 * Packs processed events into gzip-compressed batch events. apply hands the list to batchEvents
 * together with the current batchSizer, and onConfigurationUpdated rebuilds that sizer.
 * batchEvents sorts the events by version and passes standalone events through unchanged. Every
 * other event is written as length-prefixed big-endian records into a gzip stream, plus a separate
 * record stream when the event carries an encrypted payload. A batch closes when the encoding
 * changes or its count reaches the sizer's limit, and createBatchEvent turns the two buffers into
 * a BatchedEvent.
 */
package com.soltefen.mobile.service;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.util.Pair;

import com.soltefen.mobile.dal.CryptoKey;
import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.event.process.BatchSizer;
import com.soltefen.mobile.event.process.BatchedEvent;
import com.soltefen.mobile.event.process.EncodedPayload;
import com.soltefen.mobile.event.process.EventProcessorFactory;
import com.soltefen.mobile.event.process.ProcessedEvent;
import com.soltefen.mobile.exceptions.ConfigurationException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.configuration.Configuration;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.service.configuration.ServiceConfiguration;
import com.soltefen.mobile.utils.SdkComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

@SdkComponent
@TargetApi(24)
public class EventBatcher implements Function<List<ProcessedEvent>, Collection<ProcessedEvent>>, ConfigurationListener {

    /**
     * "{}" stands in for a missing UUID or encryption key, so every record still carries a
     * length-prefixed JSON field; the two formats wrap a non-empty UUID or key in a one-field JSON
     * object.
     */
    public static final String EMPTY_JSON = "{}";
    public static final String UUID_JSON_FORMAT = "{ \"uuid\":\"%s\"}";
    public static final String ENCRYPTION_KEY_JSON_FORMAT = "{ \"encryptionKey\":\"%s\"}";

    public static final Logger LOG = LogFactory.getLogger(EventBatcher.class);
    /**
     * Ascending by getVersion; after sorting with it, a batch's version, taken from its opening
     * event, is the lowest in that batch.
     */
    public static final Comparator<ProcessedEvent> EVENT_ORDER = Comparator.comparing(ProcessedEvent::getVersion);

    public final ServiceConfiguration serviceConfiguration;
    /**
     * Swapped for a new sizer on every configuration update; apply always passes the current value
     * on.
     */
    public BatchSizer<ProcessedEvent> batchSizer;

    public EventBatcher(ServiceConfiguration serviceConfiguration, BatchSizer<ProcessedEvent> batchSizer) {
        this.serviceConfiguration = serviceConfiguration;
        this.batchSizer = batchSizer;
    }

    /**
     * Function.apply cannot declare checked exceptions, so an IOException from batching is
     * rethrown wrapped in ConfigurationException.
     */
    @Override
    public Collection<ProcessedEvent> apply(List<ProcessedEvent> processedEvents) {
        try {
            return batchEvents(processedEvents, batchSizer);
        } catch (IOException e) {
            throw new ConfigurationException(e);
        }
    }

    @Override
    public Collection<Integer> getRequiredConfigKeys() {
        return Configuration.BATCH_CONFIG_KEYS;
    }

    /**
     * An IOException from the first close is logged and skips the second close.
     */
    public final void closeStreams(ByteArrayOutputStream encryptedByteArrayStream, ByteArrayOutputStream compressedByteArrayStream) {
        try {
            compressedByteArrayStream.close();
            encryptedByteArrayStream.close();
        }catch (IOException e) {
            LOG.log('e', "io exception when attempting to close ByteArrayOutputStream used for batching", e);
        }
    }

    /**
     * Closing zos first writes the gzip trailer into stream, so the compressed bytes are complete
     * before they are read; returns null for an empty buffer or on IOException, and callers skip
     * null.
     */
    public final ProcessedEvent createBatchEvent(ByteArrayOutputStream encryptedStream, ByteArrayOutputStream stream, GZIPOutputStream zos, int version, String encoder, int count, Pair<String, CryptoKey> publicKey, String appKey) {
        try {
            zos.close();
            if (stream.size() == 0) {
                return null;
            }
            byte[] output = stream.toByteArray();
            EncodedPayload encodedPayloadBatch = null;
            // With no encrypted records written, the batch gets a null encrypted part.
            if (encryptedStream.size() > 0) {
                byte[] encryptedBatch = encryptedStream.toByteArray();
                encodedPayloadBatch = new EncodedPayload(encryptedBatch, encryptedBatch.length);
            }
            // The whole compressed buffer is encrypted with publicKey.second, while
            // publicKey.first is stored in the BatchedEvent.
            byte[] encodedPayload = serviceConfiguration.encrypt(output, publicKey.second);
            return new BatchedEvent(encoder, EventType.batchEvent, encodedPayload, encodedPayloadBatch, version, publicKey.first, null, null, count, appKey, false, null);
        } catch (IOException e) {
            LOG.log('e', "failed generating batch count %d", e, count);
        }
        return null;
    }

    public Collection<ProcessedEvent> batchEvents(List<ProcessedEvent> eventsToBatch, BatchSizer<ProcessedEvent> sizer) throws IOException {
        // Null or empty input yields an immutable empty set and opens no streams.
        if (eventsToBatch == null || eventsToBatch.isEmpty()) {
            LOG.log('d', "Events are empty, no batches are created");
            return Collections.emptySet();
        }
        // The sort is in place, so the caller's list is reordered and must be modifiable.
        Collections.sort(eventsToBatch, EVENT_ORDER);
        // The first event seeds the encoding and app key even when it is standalone.
        String encoder = eventsToBatch.get(0).getEncoding();
        String appKey = eventsToBatch.get(0).getAppKey();
        ByteArrayOutputStream encryptedByteArrayStream = new ByteArrayOutputStream();
        ByteArrayOutputStream compressedByteArrayStream = new ByteArrayOutputStream();
        GZIPOutputStream zos = new GZIPOutputStream(compressedByteArrayStream);
        // Standalone events and built batches share this HashSet, so the result has no defined
        // order.
        Set<ProcessedEvent> batched = new HashSet<>();
        int count = 0;
        int version = eventsToBatch.get(0).getVersion();
        int size = eventsToBatch.size();
        int unionStartIndex = 0;
        int index = 0;
        // The key pair is read once and used for every batch and every per-event encryption in
        // this call.
        Pair<String, CryptoKey> publicKey = serviceConfiguration.getPublicKey();
        // stays set when flushing failed, so the next event flushes again
        boolean flush = false;
        for (ProcessedEvent evt : eventsToBatch) {
            // index is one ahead of the current event's position, so the event that opens a new
            // batch sits at index - 1.
            index++;
            int eventTypeValue;
            try {
                // Standalone events are not written, not counted and do not clear flush.
                if (evt.isStandalone()) {
                    batched.add(evt);
                    continue;
                }
                EventType eventType = evt.getType();
                eventTypeValue = eventType.id;
                final String eventEncoding = evt.getEncoding();

                // flush when the encoding changed or the batch exceeds the allowed size
                if (!encoder.equals(eventEncoding)) {
                    flush = true;
                }
                // The sizer is asked for a limit over the remaining events on every event. A batch
                // is closed once count reaches that limit.
                if (sizer != null) {
                    // The sublist starts at the current batch's first event, not at evt. Example:
                    // with a limit of 3, positions 0 to 2 fill a batch, and at position 3 count is
                    // 3, so a new batch opens there. A limit of 0 or less puts each event in its
                    // own batch. A null sizer leaves encoding changes as the only split.
                    int maxNumberOfElements = sizer.getMaxBatchSize(eventsToBatch.subList(unionStartIndex, eventsToBatch.size()));
                    if (count > 0 && count >= maxNumberOfElements) {
                        flush = true;
                    }
                }
                if (flush) {
                    // count is 0 when the flush comes before anything was written; no batch is
                    // made, but the streams are still replaced.
                    if (count > 0) {
                        ProcessedEvent batchEvent = createBatchEvent(encryptedByteArrayStream, compressedByteArrayStream, zos, version, encoder, count, publicKey, appKey);
                        if (batchEvent != null) {
                            batched.add(batchEvent);
                        }
                    }

                    closeStreams(encryptedByteArrayStream, compressedByteArrayStream);
                    encoder = evt.getEncoding();
                    appKey = evt.getAppKey();
                    encryptedByteArrayStream = new ByteArrayOutputStream();
                    compressedByteArrayStream = new ByteArrayOutputStream();
                    // A fresh gzip stream is needed because createBatchEvent closed the previous
                    // one.
                    zos = new GZIPOutputStream(compressedByteArrayStream);
                    count = 0;
                    // Example: the third event in the sorted list makes index 3, so the new batch
                    // starts at position 2.
                    unionStartIndex = index - 1;
                    version = evt.getVersion();
                }
            } catch (Exception e) {
                LOG.log('e', "Exception when batching event %s", e, evt);
                continue;
            }
            // the current event starts the new batch after a flush
            try {
                int eventVersion = evt.getVersion();
                // An event with an encrypted payload adds a record to the separate stream:
                // version, type id, UUID JSON length and bytes, then the length and bytes of the
                // payload after serviceConfiguration.encrypt.
                byte[] encryptedEventBytes = evt.getEncryptedPayload() != null ? evt.getEncryptedPayload().getBytes() : null;
                String customEventKey = EMPTY_JSON;
                if (encryptedEventBytes != null) {

                    byte[] encodedPayloadBatch = serviceConfiguration.encrypt(encryptedEventBytes, publicKey.second);
                    int encodedBatchLength = encodedPayloadBatch.length;

                    writeInt(eventVersion, encryptedByteArrayStream);
                    writeInt(eventTypeValue, encryptedByteArrayStream);
                    String uuid = EMPTY_JSON;
                    if (!TextUtils.isEmpty(evt.getUuid())) {
                        uuid = String.format(UUID_JSON_FORMAT, evt.getUuid());
                    }
                    writeInt(uuid.length(), encryptedByteArrayStream);
                    encryptedByteArrayStream.write(uuid.getBytes());
                    writeInt(encodedBatchLength, encryptedByteArrayStream);
                    encryptedByteArrayStream.write(encodedPayloadBatch);
                    // The compressed record of such an event carries the version plus one: version
                    // 5 is written as 5 in the encrypted record and 6 in the compressed one.
                    eventVersion++;
                }

                byte[] bytes = evt.getPayload().getBytes();
                // writing the data into the compression stream
                int length = bytes.length;

                // Compressed record layout: version, type id, key JSON length and bytes, payload
                // length and bytes; an event without an encryption key gets "{}".
                writeInt(eventVersion, zos);
                writeInt(eventTypeValue, zos);
                if (!TextUtils.isEmpty(evt.getEncryptionKey())) {
                    customEventKey = String.format(ENCRYPTION_KEY_JSON_FORMAT, evt.getEncryptionKey());
                }
                writeInt(customEventKey.length(), zos);
                zos.write(customEventKey.getBytes());
                writeInt(length, zos);
                zos.write(bytes);
                // count rises only after the whole compressed record is written, so an event that
                // throws while writing is not counted.
                count++;
            } catch (Exception e) {
                LOG.log('e', "Exception when batching event %s", e, evt);
            }
            // Reached after a successful or a logged failed write, so a pending flush ends with
            // the first event that got this far.
            flush = false;
        }
        // Emits the batch still open at the end, since inside the loop a batch is only emitted
        // when a later event forces a flush.
        if (count > 0) {
            ProcessedEvent batchEvent = createBatchEvent(encryptedByteArrayStream, compressedByteArrayStream, zos, version, encoder, count, publicKey, appKey);
            if (batchEvent != null) {
                batched.add(batchEvent);
            }
        }

        closeStreams(encryptedByteArrayStream, compressedByteArrayStream);
        return batched;
    }

    @Override
    public void onConfigurationUpdated(Configuration config) {
        // The next apply call uses the rebuilt sizer.
        batchSizer = EventProcessorFactory.createBatchSizer(config);
    }

    /**
     * Example: 258 becomes 00 00 01 02 and -1 becomes FF FF FF FF, the same layout as
     * DataOutputStream.writeInt.
     */
    public final void writeInt(int intToBatch, OutputStream stream) throws IOException {
        byte[] buf = new byte[4];
        // Big Endian write
        buf[0] = (byte) (intToBatch >>> 24);
        buf[1] = (byte) (intToBatch >>> 16);
        buf[2] = (byte) (intToBatch >>> 8);
        buf[3] = (byte) (intToBatch);
        stream.write(buf);
    }
}
