/*
 * Holds the string constants used to read and write the project and AI module XML: the JAXP
 * property keys for schema validation, the namespace and schema file name, and the element and
 * attribute names. Several attribute constants share the same text, such as "name" or "game", so
 * only the element they appear on tells them apart.
 */
package XML;

public class XMLTag {
		
	/**
	 * Set as a parser attribute together with W3C_XML_SCHEMA, this key selects XSD as the schema
	 * language for validation.
	 */
	public static final String JAXP_SCHEMA_LANGUAGE =
	    "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	
	public static final String W3C_XML_SCHEMA =
	    "http://www.w3.org/2001/XMLSchema";
	
	/**
	 * A JAXP property key whose value gives the schema that documents are validated against.
	 */
	public static final String JAXP_SCHEMA_SOURCE =
	    "http://java.sun.com/xml/jaxp/properties/schemaSource";
	
	/**
	 * The namespace URI, and the standard attribute name that declares a default namespace on an
	 * element.
	 */
	public static final String PRITAVIO_NAMESPACE = "http://pritavio.example";
	public static final String PRITAVIO_NAMESPACE_ATT = "xmlns";
	/**
	 * The schema file name, which matches the schema named in XMLLoaderErrorHandler's header
	 * message.
	 */
	public static final String PRITAVIO_XML_SCHEMA = "aimodule.xsd";

	/**
	 * Element names end in _TAG and attribute names end in _ATT, and each group of attributes
	 * follows the element it belongs to.
	 */
	public static final String PRITAVIO_TAG = "pritavio";
	
	public static final String PROJECT_TAG = "project";
	public static final String PROJECT_NAME_ATT = "name";
	public static final String PROJECT_WORKING_DIR_ATT = "workingdir";
	public static final String PROJECT_GAME_ATT = "game";

	/**
	 * These name a module entry inside a project, which is separate from the aimodule element
	 * below.
	 */
	public static final String PROJECT_MODULE_TAG = "module";
	public static final String PROJECT_MODULE_NAME_ATT = "name";
	public static final String PROJECT_MODULE_FILE_ATT = "file";
	
	public static final String AIMODULE_TAG = "aimodule";
	public static final String AIMODULE_GAME_ATT = "game";
	public static final String AIMODULE_LOCATION_ATT = "location";
	
	public static final String AIMODULE_STATECHART_TAG = "statechart";
	public static final String AIMODULE_SCXML_ATT = "scxmlfile";
	
	public static final String AIMODULE_PARAMETER_TAG = "parameter";
	public static final String AIMODULE_NAME_ATT = "name";
	public static final String AIMODULE_TYPE_ATT = "type";
	public static final String AIMODULE_VALUE_ATT = "value";
	
	/**
	 * Event elements use the classification and source attributes, and each event carries a
	 * payload element.
	 */
	public static final String AIMODULE_EVENT_TAG = "event";
	public static final String AIMODULE_PAYLOAD_TAG = "payload";
	public static final String AIMODULE_CLASSIFICATION_ATT = "classification";
	public static final String AIMODULE_SOURCE_ATT = "source";
	
	public static final String AIMODULE_CLASS_TAG = "class";
	public static final String AIMODULE_FILENAME_ATT = "filename";
	
	/**
	 * A call element uses the target and return attributes and a signature element.
	 */
	public static final String AIMODULE_CALL_TAG = "call";
	public static final String AIMODULE_TARGET_ATT = "target";
	public static final String AIMODULE_RETURNTYPE_ATT = "return";
	
	public static final String AIMODULE_SIGNATURE_TAG = "signature";
	
	public static final String AIMODULE_SHARED_TAG = "shared";
	public static final String AIMODULE_METHOD_ATT = "method";
	
	public static final String AIMODULE_GAME_TAG = "game";
	
	public static final String AIMODULE_IMPORT_TAG = "import";
	
	public static final String AIMODULE_TAG_TAG = "tag";
	
	public static final String AIMODULE_DESCRIPTION_TAG = "description";
}
