/**
 * Holds the protocol's numeric constants in three groups: command codes (c prefix) as bytes 0 to
 * 69, object type codes (o prefix) as bytes 0 to 36, and parameter tags as ints 0x00 to 0x30, plus
 * two larger ids. Every member is static final, so callers use them as plain values and the class
 * is never instantiated and holds no state.
 */
public class FCPDefs
{
	/* protocol constants */
	final public static byte cNone 			= 0;
	/**
	 * Command codes run without gaps from cNone at 0 up to cEndReq at 69, so every one fits in a
	 * signed byte, and any code outside 0 to 69 is not a defined command.
	 */
	final public static byte cACK 			= 1;
	final public static byte cNACK 			= 2;
	final public static byte cSYNC 			= 3;
	final public static byte cLogin 		= 4;
	final public static byte cLogout 		= 5;
	final public static byte cChgUserID 	= 6;
	final public static byte cObjOpen 		= 7;
	final public static byte cObjData 		= 8;
	final public static byte cObjUpdate 	= 9;
	final public static byte cObjInsert 	= 10;
	final public static byte cObjDelete 	= 11;
	final public static byte cObjClose 		= 12;
	final public static byte cObjCreate 	= 13;
	final public static byte cObjRemove 	= 14;
	final public static byte cObjMove 		= 15;
	final public static byte cObjCopy 		= 16;
	final public static byte cWorkObj 		= 17;
	final public static byte cObjPrio 		= 18;
	final public static byte cGetObjInfo	= 19;
	final public static byte cPutObjInfo 	= 20;
	final public static byte cUpload 		= 21;
	final public static byte cDownload 		= 22;
	final public static byte cAbortLoad 	= 23;
	final public static byte cForward 		= 24;
	final public static byte cReply 		= 25;
	final public static byte cSend 			= 26;
	final public static byte cAttach 		= 27;
	final public static byte cDetach 		= 28;
	final public static byte cSubscribe 	= 29;
	final public static byte cNameValidate 	= 30;
	final public static byte cGroupAccess 	= 31;
	final public static byte cUserAccess 	= 32;
	final public static byte cChgPassword 	= 33;
	final public static byte cSelect 		= 34;
	final public static byte cAddUser 		= 35;
	final public static byte cDelUser 		= 36;
	final public static byte cChgUser 		= 37;
	final public static byte cWarnLogoff	= 38;
	final public static byte cBroadcast 	= 39;
	final public static byte cConnectStatus = 40;
	final public static byte cListUsers 	= 41;
	final public static byte cPathDownload 	= 42;
	final public static byte cPathUpload 	= 43;
	final public static byte cPathLink 		= 44;
	final public static byte cGetUser 		= 45;
	final public static byte cGetSysProfile = 46;
	final public static byte cPutSysProfile = 47;
	final public static byte cSanity 		= 48;
	final public static byte cSocket 		= 49;
	final public static byte cAutoReg 		= 50;
	final public static byte cConnReq 		= 51;
	final public static byte cResume 		= 52;
	final public static byte cControl 		= 53;
	final public static byte cNewNotify 	= 54;
	final public static byte cOpenACL 		= 55;
	final public static byte cNotifyReq 	= 56;
	final public static byte cOpenHistory 	= 57;
	final public static byte cChat 			= 58;
	final public static byte cWhosLoggedOn 	= 59; 
	final public static byte cObjOpenUnsol 	= 60;
	final public static byte cOpenUser 		= 61;
	final public static byte cObjOpenDup 	= 62;
	final public static byte cObjOpenSpecial= 63;
	final public static byte cObjOpenBySpec = 64;
	final public static byte cObjDelBySpec 	= 65;
	final public static byte cObjRetrieval 	= 66;
	final public static byte cClearNotify 	= 67;
	final public static byte cObjOpenQuery 	= 68;
	/**
	 * cEndReq is the highest command code, so a new command appended after it would take 70.
	 */
	final public static byte cEndReq 		= 69;
	
	/**
	 * Object type codes form a separate number space from command codes. The same value can mean
	 * different things depending on which field carries it: 4 is both cLogin and oMessage.
	 */
	final public static byte oDeskTop 		= 0;
	final public static byte oConference 	= 1;
	final public static byte oFolder 		= 2;
	final public static byte oConfItem 		= 3;
	final public static byte oMessage 		= 4;
	final public static byte oText 			= 5;
	final public static byte oFile 			= 6;
	final public static byte oDirList 		= 7;
	final public static byte oProfile 		= 8;
	final public static byte oUserList 		= 9;
	final public static byte oEFolder 		= 10;
	final public static byte oACL 			= 11;
	final public static byte oForm 			= 12;
	final public static byte oHistory 		= 13;
	final public static byte oChat 			= 14;
	final public static byte oInviteChat 	= 15;
	final public static byte oSysInfo 		= 16;
	final public static byte oFormDoc 		= 17;
	final public static byte oBackLink 		= 18;
	final public static byte oHitList 		= 19;
	final public static byte oMemForm 		= 20;
	final public static byte oUser 			= 21;
	final public static byte oDocument 		= 22;
	final public static byte oWorkForm 		= 23;
	final public static byte oMailBox 		= 24;
	final public static byte oPGFolder 		= 25;
	final public static byte oGWFolder 		= 26;
	final public static byte oMailListFolder= 27;
	final public static byte oDeskTopFolder = 28;
	final public static byte oArchive 		= 29;
	final public static byte oModelFolder 	= 30;
	final public static byte oPermStationery= 31;
	final public static byte oTempStationery= 32;
	final public static byte oGenDirSync 	= 33;
	final public static byte oGenSiteSync 	= 34;
	final public static byte oFCFile 		= 35;
	final public static byte oRemoteAdmin 	= 36;
	/**
	 * OBJTYPES equals the highest type code, oRemoteAdmin (36), not the number of types, which is
	 * 37 counting from 0. A loop bounded by OBJTYPES must use <= to reach the last type.
	 */
	final public static byte OBJTYPES 		= 36;
	
	/* parameter tags */
	final public static int lIconPos 		= 0x00;
	/**
	 * Parameter tags are ints written in hex and numbered one after another from lIconPos at 0x00.
	 * The letter prefixes group related tags but do not change the numbering.
	 */
	final public static int lFileInfo 		= 0x01;
	final public static int lShortInfo 		= 0x02;
	
	final public static int dEnvInfo 		= 0x03;
	final public static int dToNames 		= 0x04;
	final public static int dCopyNames 		= 0x05;
	final public static int dBody 			= 0x06;
	final public static int dAttach 		= 0x07;
	final public static int dFromName 		= 0x08;
	final public static int dSubject 		= 0x09;
	
	/**
	 * The numbering continues unbroken across the blank lines: dSubject is 0x09 and odName follows
	 * at 0x0a.
	 */
	final public static int odName 			= 0x0a;
	final public static int odClient 		= 0x0b;
	final public static int fDataFork 		= 0x0c;
	final public static int fResFork 		= 0x0d;
	final public static int dBCCNames 		= 0x0e;
	final public static int lURFlag 		= 0x0f;
	final public static int lAppFlag 		= 0x10;
	final public static int lPlace 			= 0x11;
	final public static int aHeader 		= 0x12;
	final public static int aMatrix 		= 0x13;
	
	final public static int dFormData 		= 0x14;	/* 20 */
	final public static int dHistory 		= 0x15;
	final public static int dChatMsg 		= 0x16;
	final public static int dChatName 		= 0x17;
	/**
	 * dEOF is an ordinary tag value (0x18, which is 24), not a Java end-of-stream marker.
	 */
	final public static int dEOF 			= 0x18;
	final public static int dInviteChat 	= 0x19;
	final public static int spSessInfo 		= 0x1a;
	final public static int dFileInfo 		= 0x1b;
	final public static int dExtNames 		= 0x1c;
	final public static int aAccess 		= 0x1d;
	final public static int aMembers 		= 0x1e;
	final public static int hHitSummary 	= 0x1f;
	final public static int dStyleData 		= 0x20;
	final public static int odClientUpdate	= 0x21;
	final public static int dFwdNames 		= 0x22;
	final public static int dThreadData 	= 0x23;
	final public static int dIntServData 	= 0x24;
	
	/**
	 * This run goes from dMsgOptions at 0x25 (37) to lDelFlag at 0x30 (48), the last of the
	 * consecutive tags.
	 */
	final public static int dMsgOptions 	= 0x25;
	final public static int dThreadID 		= 0x26;
	final public static int dMessageID		= 0x27;
	final public static int dSysID 			= 0x28;
	final public static int dLateFormData 	= 0x29;
	final public static int dDocEditData 	= 0x2a;
	final public static int fFileHdr 		= 0x2b;
	final public static int lFormData 		= 0x2c;
	final public static int dSetSize 		= 0x2d;
	final public static int lExpiry 		= 0x2e;
	final public static int dAliasUpdate 	= 0x2f;
	final public static int lDelFlag 		= 0x30;
	
	/**
	 * These two values sit far above lDelFlag (48), so they never collide with the consecutive
	 * tags.
	 */
	final public static int FormIDBase 	= 1000;
	final public static int dObjName 	= 8010;
}
