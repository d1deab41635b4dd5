/*
 * Defines one GraphQL mutation that inserts a single flagged_reports row from a report identifier
 * and a flag value, then reads back how many rows were affected. A caller creates an instance
 * through the constructor or the Builder, and both reject null arguments. Variables holds the two
 * values and writes them into the request as custom scalars, while composeRequestBody pairs them
 * with QUERY_DOCUMENT. On the way back, parse hands the response to the library parser, which uses
 * Data.Mapper and Insert_flagged_reports.Mapper to build immutable result objects that cache their
 * toString and hashCode.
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class FlagReportMutation implements Mutation<FlagReportMutation.Data, FlagReportMutation.Data, FlagReportMutation.Variables> {
    public static final String OPERATION_ID = "f0780159c549130002255e3aa3d834d57597b664d058971cee562d2b94b24575";
    
    /**
     * Minified once when the class loads. Both variables are declared non-null (uuid! and flag!),
     * which is why the constructor and the Builder refuse nulls. The selection set names
     * __typename and affected_rows, the two fields that Insert_flagged_reports reads back.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation FlagReport($reportID: uuid!, $flagType:flag!) {\n"
          + "  insert_flagged_reports(objects: [{flag_type: $flagType, flagged_report_id: $reportID}]) {\n"
          + "    __typename\n"
          + "    affected_rows\n"
          + "  }\n"
          + "}"
    );
    
    /**
     * One shared instance that name() returns for every FlagReportMutation, so all of them report
     * the same operation name.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "FlagReport";
        }
    };
    
    /**
     * Assigned once in the constructor and never replaced, so an instance always sends the same
     * reportID and flagType.
     */
    private final FlagReportMutation.Variables variables;
    
    /**
     * Both values are typed Object because they are custom scalars. They are not converted here,
     * only when Variables.marshaller writes them through the matching scalar adapter.
     */
    public FlagReportMutation(final Object reportID, final Object flagType) {
        com.apollographql.apollo.api.internal.Utils.checkNotNull(reportID, "reportID == null");
        com.apollographql.apollo.api.internal.Utils.checkNotNull(flagType, "flagType == null");
        this.variables = new FlagReportMutation.Variables(reportID, flagType);
    }
    
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }
    
    public FlagReportMutation.Variables variables() {
        return variables;
    }
    
    /**
     * Returns a fresh mapper on each call; the mapper keeps no per-response state beyond its
     * nested Insert_flagged_reports mapper.
     */
    public ResponseFieldMapper<FlagReportMutation.Data> responseFieldMapper() {
        return new FlagReportMutation.Data.Mapper();
    }
    
    public static FlagReportMutation.Builder builder() {
        return new FlagReportMutation.Builder();
    }
    
    public OperationName name() {
        return OPERATION_NAME;
    }
    
    public Response<FlagReportMutation.Data> parse(final BufferedSource source,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends up here. The library parser reads the JSON and builds
        // Data through responseFieldMapper(), using scalarTypeAdapters for custom scalar fields.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }
    
    public Response<FlagReportMutation.Data> parse(final ByteString byteString,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer so the ByteString form can reuse the streaming
        // parse path above.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }
    
    public Response<FlagReportMutation.Data> parse(final BufferedSource source) throws
        IOException {
        // Uses ScalarTypeAdapters.DEFAULT when the caller supplies no adapters; the ByteString
        // overload below does the same.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }
    
    public Response<FlagReportMutation.Data> parse(final ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }
    
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
        // Passes autoPersistQueries as false and withQueryDocument as true, so the body carries
        // the full query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }
    
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }
    
    public ByteString composeRequestBody(boolean autoPersistQueries,
        boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Lets the caller choose both flags instead of taking the fixed choice made by the other
        // two overloads.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }
    
    @Override
    public String operationId() {
        return OPERATION_ID;
    }
    
    /**
     * Data is both the raw and the wrapped result type in the Mutation signature, so wrapping
     * returns its argument unchanged.
     */
    public FlagReportMutation.Data wrapData(FlagReportMutation.Data data) {
        return data;
    }
    
    public static class Insert_flagged_reports {
        /**
         * Order matters: marshaller and Mapper address these entries by index, 0 for __typename
         * and 1 for affected_rows. Both are declared non-nullable (fourth argument false).
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            
            ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.emptyList())
        };
        
        final String __typename;
        
        /** number of affected rows by the mutation */
        final int affected_rows;
        
        /**
         * Caches the result of toString. The fields it is built from are final, so the cached text
         * never goes stale.
         */
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        /**
         * Set only after $hashCode holds the computed value, so a thread that reads true also sees
         * the hash. Concurrent first calls may each compute it, but they get equal results.
         */
        private transient volatile boolean $hashCodeMemoized;
        
        public Insert_flagged_reports(final String __typename,
            final int affected_rows) {
            // Throws if __typename is null, which lets equals and hashCode call methods on it
            // without null checks. affected_rows is a primitive and needs no check.
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.affected_rows = affected_rows;
        }
        
        public String __typename() {
            return this.__typename;
        }
        
        /** number of affected rows by the mutation */
        public int affected_rows() {
            return this.affected_rows;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Writes both fields in $responseFields order, mirroring Mapper.map.
                    writer.writeInt($responseFields[1], affected_rows);
                }
            };
        }
        
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Insert_flagged_reports{"
                  + "__typename=" + __typename + ", "
                  + "affected_rows=" + affected_rows
                  + "}";
            }
            return $toString;
        }
        
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Insert_flagged_reports) {
                Insert_flagged_reports that = (Insert_flagged_reports) o;
                // Two instances are equal only when both __typename and affected_rows match; the
                // cached $toString and $hashCode play no part.
                return (this.__typename.equals(that.__typename))
                  && (this.affected_rows == that.affected_rows);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Folds the fields into h: start at 1, multiply by 1000003, XOR the __typename
                // hash, multiply again, then XOR affected_rows. For a __typename hash of 0 and
                // affected_rows of 1, the first step gives 1000003; multiplying again overflows
                // int and wraps, and XOR 1 then flips the lowest bit.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= affected_rows;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Insert_flagged_reports> {
            public Insert_flagged_reports map(ResponseReader reader) {
                // Reads in the same order as $responseFields. A null __typename reaching the
                // constructor would make it throw.
                final String __typename = reader.readString($responseFields[0]);
                final int affected_rows = reader.readInt($responseFields[1]);
                return new Insert_flagged_reports(__typename, affected_rows);
            }
        }
    }
    
    public static class Data implements Operation.Data {
        /**
         * The single top-level field is nullable (fourth argument true). Its argument map restates
         * the objects argument of QUERY_DOCUMENT, with both entries naming variables rather than
         * holding values.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("insert_flagged_reports", "insert_flagged_reports", new UnmodifiableMapBuilder<String, Object>(1)
              .put("objects", "[{flag_type={kind=Variable, variableName=flagType}, flagged_report_id={kind=Variable, variableName=reportID}}]")
            .build(), true, Collections.emptyList())
        };
        
        /**
         * May be null, and marshaller, toString, equals and hashCode all handle that case.
         */
        final Insert_flagged_reports insert_flagged_reports;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Data(final Insert_flagged_reports insert_flagged_reports) {
            this.insert_flagged_reports = insert_flagged_reports;
        }
        
        public Insert_flagged_reports insert_flagged_reports() {
            return this.insert_flagged_reports;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Passes null instead of a marshaller when the field is absent, so no method
                    // is called on a null reference.
                    writer.writeObject($responseFields[0], insert_flagged_reports != null ? insert_flagged_reports.marshaller() : null);
                }
            };
        }
        
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                  + "insert_flagged_reports=" + insert_flagged_reports
                  + "}";
            }
            return $toString;
        }
        
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Null-safe comparison: two Data objects without a result are equal, and one with
                // a result never equals one without.
                return (this.insert_flagged_reports == null) ? (that.insert_flagged_reports == null) : this.insert_flagged_reports.equals(that.insert_flagged_reports);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // A null result contributes 0, so such a Data hashes to 1 * 1000003 XOR 0 =
                // 1000003.
                h ^= (insert_flagged_reports == null) ? 0 : insert_flagged_reports.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for every nested object it reads.
             */
            final Insert_flagged_reports.Mapper insert_flagged_reportsFieldMapper = new Insert_flagged_reports.Mapper();
            
            public Data map(ResponseReader reader) {
                // The library supplies a reader scoped to the nested object. Whatever readObject
                // returns, null included, is stored in the new Data as is.
                final Insert_flagged_reports insert_flagged_reports = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_flagged_reports>() {
                    @Override
                    public Insert_flagged_reports read(ResponseReader reader) {
                        return insert_flagged_reportsFieldMapper.map(reader);
                    }
                });
                return new Data(insert_flagged_reports);
            }
        }
    }
    
    public static final class Variables extends Operation.Variables {
        private final Object reportID;
        
        private final Object flagType;
        
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists reportID before flagType. Being
         * transient, the map is left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
        
        Variables(Object reportID, Object flagType) {
            this.reportID = reportID;
            this.flagType = flagType;
            this.valueMap.put("reportID", reportID);
            this.valueMap.put("flagType", flagType);
        }
        
        public Object reportID() {
            return reportID;
        }
        
        public Object flagType() {
            return flagType;
        }
        
        public Map<String, Object> valueMap() {
            // Returns a read-only view; only the constructor ever puts entries into the map.
            return Collections.unmodifiableMap(valueMap);
        }
        
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Each value is written as a custom scalar tagged with its CustomType
                    // constant, so the adapter registered for that type decides its JSON form.
                    writer.writeCustom("reportID", CustomType.UUID, reportID);
                    writer.writeCustom("flagType", CustomType.FLAG, flagType);
                }
            };
        }
    }
    
    /**
     * Mutable and unsynchronized. Each setter returns the same Builder for chaining, and nothing
     * is checked until build().
     */
    public static final class Builder {
        private Object reportID;
        
        private Object flagType;
        
        Builder() {
        }
        
        public FlagReportMutation.Builder reportID(Object reportID) {
            this.reportID = reportID;
            return this;
        }
        
        public FlagReportMutation.Builder flagType(Object flagType) {
            this.flagType = flagType;
            return this;
        }
        
        public FlagReportMutation build() {
            // Throws with the same messages as the constructor if a setter was never called or was
            // given null.
            com.apollographql.apollo.api.internal.Utils.checkNotNull(reportID, "reportID == null");
            com.apollographql.apollo.api.internal.Utils.checkNotNull(flagType, "flagType == null");
            return new FlagReportMutation(reportID, flagType);
        }
    }
}
