/*
 * Describes one GraphQL mutation, createReport, for the Apollo client, and reads its reply back
 * into objects. A caller builds it with the constructor or the Builder. Both reject null for the
 * seven reference arguments and place all nine values in Variables. The request body comes from
 * OperationRequestBodyComposer using QUERY_DOCUMENT, OPERATION_ID and the Variables marshaller.
 * Every parse overload ends in SimpleOperationResponseParser, which walks the JSON through
 * Data.Mapper and CreateReport.Mapper to build Data holding a CreateReport with __typename and id.
 * Data and CreateReport each lazily cache their toString and hashCode.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class PublishReportMutation implements Mutation<PublishReportMutation.Data, PublishReportMutation.Data, PublishReportMutation.Variables> {
    /**
     * Returned by operationId() to the request composer. It is a fixed literal, not derived from
     * QUERY_DOCUMENT at runtime, so editing the query text does not change it.
     */
    public static final String OPERATION_ID = "b8d133620f047c71d4ba71ec6d541f2025e3bc9d9555e7ce35a79d6e83cb84cd";

    /**
     * Built once at class load. The $-variable names declared here must match the keys that
     * Variables writes, while the input field names inside user_report (firebase_point_id, public,
     * report_intent, report_text, and so on) are the server's names. Every variable is declared
     * non-null with "!", which matches the null checks in the constructor and in Builder.build().
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation PublishReportMutation($fb_point_id: String!, $is_public: Boolean!, $intent:String!, $text:String!, $hashtags: [String]!, $images:[String]!, $hide_point: Boolean!, $self_flag: String!, $language: String!) {\n" +
                    "  createReport(user_report: {firebase_point_id: $fb_point_id, public: $is_public, report_intent: $intent, report_text: $text, hashtags: $hashtags, images: $images, hide_point: $hide_point, self_flag: $self_flag, language: $language}) {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "  }\n" +
                    "}");

    /**
     * One shared instance; the name it returns matches the mutation name written in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "PublishReportMutation";
        }
    };

    /**
     * Assigned once in the constructor and returned as-is by variables(), so every request body
     * composed from this operation carries the same values.
     */
    private final PublishReportMutation.Variables variables;

    /**
     * The two booleans are primitives and need no check. Each reference argument is checked before
     * Variables is built, so a null language, for example, stops construction with the "language
     * == null" message and no operation is created.
     */
    public PublishReportMutation(String fb_point_id, boolean is_public, String intent, String text, List<String> hashtags, List<String> images, boolean hide_point, String self_flag, String language) {
        com.apollographql.apollo.api.internal.Utils.checkNotNull(fb_point_id, "fb_point_id == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(intent, "intent == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(text, "text == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(hashtags, "hashtags == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(images, "images == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(self_flag, "self_flag == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(language, "language == null");
        variables = new PublishReportMutation.Variables(fb_point_id, is_public, intent, text, hashtags, images, hide_point, self_flag, language);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public PublishReportMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<PublishReportMutation.Data> responseFieldMapper() {
        // A fresh Mapper is returned on each call; SimpleOperationResponseParser uses it to turn
        // the parsed "data" object into Data.
        return new PublishReportMutation.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<PublishReportMutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The other three parse overloads all end here. For example, parse(ByteString) calls
        // parse(ByteString, DEFAULT), which wraps the bytes in a Buffer and calls this method.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<PublishReportMutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wrapping the bytes in an okio Buffer gives byte input the same BufferedSource path as
        // stream input.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<PublishReportMutation.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<PublishReportMutation.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // The flags mean no automatic persisted query, with the full query document included; only
        // the scalar adapters vary.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        // Same as the one-argument form, with ScalarTypeAdapters.DEFAULT for any custom scalar.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // The only overload that lets the caller choose whether to request automatic persisting
        // and whether to send the query text.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public PublishReportMutation.Data wrapData(PublishReportMutation.Data data) {
        // Data is both the operation's result type and its wrapped type in the generic signature,
        // so no conversion is needed.
        return data;
    }

    /**
     * Collects arguments in any order and checks nothing until build(). A boolean that is never
     * set stays false; for example, leaving out is_public publishes with is_public false.
     */
    public static final class Builder {
        private String fb_point_id;
        private boolean is_public;
        private String intent;
        private String text;
        private List<String> hashtags;
        private List<String> images;
        private boolean hide_point;
        private String self_flag;
        private String language;

        /**
         * Package-private, so code outside this package obtains a Builder only through
         * PublishReportMutation.builder().
         */
        Builder() {}

        public PublishReportMutation.Builder fb_point_id(String fb_point_id) {
            this.fb_point_id = fb_point_id;
            return this;
        }

        public PublishReportMutation.Builder is_public(boolean is_public) {
            this.is_public = is_public;
            return this;
        }

        public PublishReportMutation.Builder intent(String intent) {
            this.intent = intent;
            return this;
        }

        public PublishReportMutation.Builder text(String text) {
            this.text = text;
            return this;
        }

        public PublishReportMutation.Builder hashtags(List<String> hashtags) {
            this.hashtags = hashtags;
            return this;
        }

        public PublishReportMutation.Builder images(List<String> images) {
            this.images = images;
            return this;
        }

        public PublishReportMutation.Builder hide_point(boolean hide_point) {
            this.hide_point = hide_point;
            return this;
        }

        public PublishReportMutation.Builder self_flag(String self_flag) {
            this.self_flag = self_flag;
            return this;
        }

        public PublishReportMutation.Builder language(String language) {
            this.language = language;
            return this;
        }

        /**
         * Checks the same seven references as the constructor, so any string or list left unset
         * fails here with its field name in the message.
         */
        public PublishReportMutation build() {
            com.apollographql.apollo.api.internal.Utils.checkNotNull(fb_point_id, "fb_point_id == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(intent, "intent == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(text, "text == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(hashtags, "hashtags == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(images, "images == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(self_flag, "self_flag == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(language, "language == null");
            return new PublishReportMutation(fb_point_id, is_public, intent, text, hashtags, images, hide_point, self_flag, language);
        }
    }

    /**
     * Holds the values in two forms built from the same arguments: typed final fields, which the
     * marshaller writes into the request body, and valueMap, exposed read-only through valueMap().
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists keys in the order the
         * constructor puts them. It is transient, so Java serialization skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
        private final String fb_point_id;
        private final boolean is_public;
        private final String intent;
        private final String text;
        private final List<String> hashtags;
        private final List<String> images;
        private final boolean hide_point;
        private final String self_flag;
        private final String language;

        /**
         * The lists are stored by reference, not copied. The booleans are boxed when they go into
         * valueMap.
         */
        Variables(String fb_point_id, boolean is_public, String intent, String text, List<String> hashtags, List<String> images, boolean hide_point, String self_flag, String language) {
            this.fb_point_id = fb_point_id;
            this.is_public = is_public;
            this.intent = intent;
            this.text = text;
            this.hashtags = hashtags;
            this.images = images;
            this.hide_point = hide_point;
            this.self_flag = self_flag;
            this.language = language;
            this.valueMap.put("fb_point_id", fb_point_id);
            this.valueMap.put("is_public", is_public);
            this.valueMap.put("intent", intent);
            this.valueMap.put("text", text);
            this.valueMap.put("hashtags", hashtags);
            this.valueMap.put("images", images);
            this.valueMap.put("hide_point", hide_point);
            this.valueMap.put("self_flag", self_flag);
            this.valueMap.put("language", language);
        }

        public String fb_point_id() {
            return fb_point_id;
        }

        public boolean is_public() {
            return is_public;
        }

        public String intent() {
            return intent;
        }

        public String text() {
            return text;
        }

        public List<String> hashtags() {
            return hashtags;
        }

        public List<String> images() {
            return images;
        }

        public boolean hide_point() {
            return hide_point;
        }

        public String self_flag() {
            return self_flag;
        }

        public String language() {
            return language;
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view over the live map; callers cannot add or remove keys.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes the nine variables in the order they are declared in QUERY_DOCUMENT. The
            // lists are read only when marshal runs, so a change the caller makes to a passed-in
            // list after construction shows up in the request.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("fb_point_id", fb_point_id);
                    writer.writeBoolean("is_public", is_public);
                    writer.writeString("intent", intent);
                    writer.writeString("text", text);
                    // Each element is written through the ListItemWriter in iteration order; an
                    // empty list writes no items.
                    writer.writeList("hashtags", new InputFieldWriter.ListWriter() {
                        @Override
                        public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                            for (String $item : hashtags) {
                                listItemWriter.writeString($item);
                            }
                        }
                    });
                    // Same item-by-item writing as hashtags, applied to images.
                    writer.writeList("images", new InputFieldWriter.ListWriter() {
                        @Override
                        public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                            for (String $item : images) {
                                listItemWriter.writeString($item);
                            }
                        }
                    });
                    writer.writeBoolean("hide_point", hide_point);
                    writer.writeString("self_flag", self_flag);
                    writer.writeString("language", language);
                }
            };
        }
    }

    /**
     * Root of the parsed response. Its only field is the createReport object returned by the
     * mutation.
     */
    public static class Data implements Operation.Data{

        /**
         * The one field read from the response. Its argument map mirrors user_report in
         * QUERY_DOCUMENT, and each entry names the variable that supplies it, so the arguments
         * resolve against the keys in valueMap. The builder sizes 1, 9 and 2 equal the entry
         * counts. The false marks the field as not optional.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("createReport", "createReport", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("user_report", new UnmodifiableMapBuilder<String, Object>(9)
                                .put("firebase_point_id", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "fb_point_id").build())
                                .put("public", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "is_public").build())
                                .put("report_intent", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "intent").build())
                                .put("report_text", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "text").build())
                                .put("hashtags", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "hashtags").build())
                                .put("images", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "images").build())
                                .put("hide_point", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "hide_point").build())
                                .put("self_flag", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "self_flag").build())
                                .put("language", new UnmodifiableMapBuilder<String, Object>(2)
                                        .put("kind", "Variable")
                                        .put("variableName", "language").build())
                                .build())
                        .build(), false, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Never null, because the Data constructor checks it.
         */
        final CreateReport createReport;

        /**
         * Volatile lazy caches. Two threads may both compute a value, but the fields they read are
         * final, so both get the same result.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * If a response carries a null createReport, Mapper.map reaches this check and
         * construction fails instead of producing a Data with a null field.
         */
        public Data(CreateReport createReport) {
            this.createReport = com.apollographql.apollo.api.internal.Utils.checkNotNull(createReport, "createReport == null");
        }

        public CreateReport createReport() {
            return this.createReport;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes through the same $responseFields[0] descriptor that Mapper reads
                    // with, so marshalling and mapping use one shape.
                    writer.writeObject($responseFields[0], createReport.marshaller());
                }
            };
        }

        /**
         * Built once and reused; createReport is final, so the text cannot go stale.
         */
        @Override public String toString() {
            if ($toString == null) {
                $toString = "Data{" +
                        "createReport=" + createReport +
                        "}";
            }
            return $toString;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equality depends only on createReport, which compares __typename and id.
                return this.createReport.equals(that.createReport);
            }
            return false;
        }

        /**
         * The hash is 1000003 XOR createReport.hashCode(). For example, a child hash of 5 gives
         * 1000003 ^ 5 = 1000006. The flag is set after the value is stored, so a reader that sees
         * the flag also sees the hash.
         */
        @Override public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= createReport.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused on every map call.
             */
            final CreateReport.Mapper createReportFieldMapper = new CreateReport.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // readObject passes a reader positioned inside the createReport JSON object to the
                // callback, and the callback's result becomes Data's field.
                final CreateReport createReport = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateReport>() {
                    @Override
                    public CreateReport read(ResponseReader reader) {
                        return createReportFieldMapper.map(reader);
                    }
                });
                return new Data(createReport);
            }
        }
    }

    /**
     * The object the mutation returns: its GraphQL __typename and the id of the created report.
     */
    public static class CreateReport {

        /**
         * id is declared as the custom scalar CustomType.UUID, so its Java type depends on the
         * adapter for that scalar in the ScalarTypeAdapters passed to parse. That is why the field
         * is typed Object.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final Object id;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * Both values are required; a response missing either one fails here.
         */
        public CreateReport(String __typename, Object id) {
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.id = com.apollographql.apollo.api.internal.Utils.checkNotNull(id, "id == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public Object id() {
            return this.id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // The cast holds because $responseFields[1] was built with forCustomType, and
                    // writeCustom needs that subtype to find the scalar's adapter.
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                }
            };
        }

        @Override public String toString() {
            if ($toString == null) {
                $toString = "CreateReport{" +
                        "__typename=" + __typename + ", " +
                        "id=" + id +
                        "}";
            }
            return $toString;
        }

        /**
         * Two instances are equal only when both __typename and id are equal.
         */
        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CreateReport) {
                CreateReport that = (CreateReport) o;
                return this.__typename.equals(that.__typename)
                        && this.id.equals(that.id);
            }
            return false;
        }

        /**
         * The hash is ((1000003 ^ __typename.hashCode()) * 1000003) ^ id.hashCode(), so both
         * fields affect it and swapping their values changes it.
         */
        @Override public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= id.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<CreateReport> {
            @Override
            public CreateReport map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The same cast as in the marshaller. The adapter turns the raw JSON value into
                // the object stored as id.
                final Object id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                return new CreateReport(__typename, id);
            }
        }
    }

}
